package com.fenlezo.ejadah.main;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.fenlezo.ejadah.AppTestCase;
import com.fenlezo.ejadah.models.CustomerUnit;
import com.fenlezo.ejadah.models.User;
import java.io.IOException;
import java.net.BindException;
import standin.backend.Backend;

/** Arranges units and bookings on the stand-in through the app's ApiService, as the booking screens do. */
abstract class MainAreaTestCase extends AppTestCase {

    /** Other test runs on this machine may hold port 8089 for a while: waits for it (2 min at most). */
    @Override
    public void startBackend() throws IOException {
        // The deadline is 120_000 ms (2 min), with a retry every 200 ms, which gives about 600
        // attempts at most. Only BindException is retried; any other IOException propagates at
        // once.
        long end = System.currentTimeMillis() + 120_000;
        while (true) {
            try {
                backend = Backend.start(8089);
                return;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException stop) {
                    // An interrupt ends the wait as an IOException, the only checked exception
                    // this method declares.
                    throw new IOException(stop);
                }
            }
        }
    }

    /** A studio in Al Barsha (Dubai, zone West) for the user. */
    static CustomerUnit unit(User user, String name) {
        // Every unit added here has the same address, ids and coordinates; only the name differs,
        // so tests tell units apart by name.
        return api().addCustomerUnit(user.getAccessToken(), user.getCustomer().getCustomerID(), name, "Villa 7, Street 3",
                1, 1, "25.1", "55.2").blockingFirst().getUnit();
    }

    static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Lays the window out so the lists create their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact 1080x1920 specs give the lists a fixed size, so RecyclerView creates the rows that
        // fit. Without measure and layout no row views exist.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    /** The text of an edit field. */
    static String field(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    static void set(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    static int count(RecyclerView list) {
        // A list without an adapter yet counts as empty, so waitUntil can poll before the data
        // arrives without throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Row at position of a list, after laying the window out. */
    static View row(Activity activity, RecyclerView list, int position) {
        // The layout is requested first so that adapter changes since the last pass are reflected
        // in the rows found.
        list.requestLayout();
        layout(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) { // a row out of sight: scrolled to
            list.scrollToPosition(position);
            layout(activity);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        // If the list still has no adapter at this point, the calls below throw
        // NullPointerException.
        if (holder == null) { // a row the window has not laid out: bound by the list's own adapter
            holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
            list.getAdapter().bindViewHolder(holder, position);
        }
        return holder.itemView;
    }
}
