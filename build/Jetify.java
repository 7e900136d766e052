// Rewrites a library built against the Android support library to androidx (Jetifier's default map),
// as the Android Gradle plugin does: java -cp <jetifier jars> build/Jetify.java IN.aar OUT.aar
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) {
        // Loads Jetifier's default support-library-to-androidx mapping and builds the processor
        // with it, the way the Android Gradle plugin runs it.
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        // args[0] is read and args[1] written. Fewer than two arguments throws
        // ArrayIndexOutOfBoundsException before anything is written.
        processor.transform(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), false);
    }
}
