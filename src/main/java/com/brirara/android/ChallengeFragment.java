/*
 * Base for challenge screens. In onCreate it pulls the transaction context, challenge message,
 * customizer and callbacks from the hosting ChallengeActivity's controller. Subclasses then locate
 * widgets, fill them with the message's texts and style them. findViews must run before bindTexts,
 * bindInfoLabels and applyCustomization, because it assigns the widget fields and builds the views
 * list that customization walks. The string tags it sets decide which style each button or label
 * gets. Empty texts hide their widgets, and the why and expand sections open and close through
 * ExpandToggleListener.
 */
package com.brirara.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.emvco.threeds.core.ui.ButtonType;

public abstract class ChallengeFragment extends Fragment {

  /**
   * Widgets collected by findViews through trackView. applyCustomization styles only these plus
   * the whitelisting checkbox, so any other widget that is never tracked gets no customization.
   */
  List<View> views;
  ThreeDsSessionData challengeParams;
  ChallengeResponse texts;
  ViewCallbacks listener;
  SmsBroadcastReceiver controller;
  UiCustomizationApplier customizer;
  UIType uiType;
  protected TextView whyInfoText;
  protected TextView expandInfoText;
  protected TextView addInfoText;
  protected EditText challengeEditText;
  protected Button portraitSubmitButton;
  protected Button portraitResendButton;
  protected Button landscapeSubmitButton;
  protected Button landscapeResendButton;
  protected CheckBox whitelistingCheckBox;
  protected View whyInfoLabel1Area;
  protected View expandInfoLabel1Area;
  protected TextView whyInfoLabel1Indicator;
  protected TextView expandInfoLabel1Indicator;
  private TextView headerLabel;
  private TextView infoText;
  private TextView infoLabel;
  private TextView whyInfoLabel;
  private TextView expandInfoLabel;

  // Makes the area toggle the expandable text, or hides the area when there is nothing to expand.
  private void setupExpandToggle(View view, TextView other, TextView expandableView,
      TextView expandabilityIndicator) {
    // The toggle is wired only when the label is still visible and the expandable text is
    // non-empty. bindTexts runs setTextOrHide first, so a label already set GONE for empty text
    // also hides its clickable area here.
    if (other.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(expandableView.getText())) {
      view.setOnClickListener(
          new ExpandToggleListener(ChallengeFragment.this, expandableView, expandabilityIndicator));
    } else {
      view.setVisibility(View.GONE);
    }
  }

  private void setWhitelistingText(String whitelistingInfoText) {
    setTextOrHide(whitelistingCheckBox, whitelistingInfoText);
    if (null != whitelistingCheckBox && TextUtils.isEmpty(whitelistingInfoText)) {
      whitelistingCheckBox.setVisibility(View.GONE);
    }
  }

  /**
   * Null-safe for widgets absent from the current layout. Text is set only when it is non-empty;
   * null or empty text sets the widget GONE. Nothing here makes a widget visible again, so a later
   * call with real text leaves a hidden widget hidden.
   */
  private void setTextOrHide(TextView text, String value) {
    if (null == text) {
      return;
    } else if (TextUtils.isEmpty(value)) {
      text.setVisibility(View.GONE);
    } else {
      text.setText(value);
    }
  }

  private void trackView(View view) {
    if (null != view) {
      views.add(view);
    }
  }

  /**
   * infoText is set without a null check, so the layout must contain info_text. An empty info text
   * is written as-is rather than hidden.
   */
  protected void bindInfoLabels() {
    setTextOrHide(headerLabel, texts.getChallengeInfoHeader());
    setTextOrHide(infoLabel, texts.getChallengeInfoLabel());
    setTextValue(infoText, texts.getChallengeInfoText());
  }

  /**
   * Must run after onCreate, since it reads texts and challengeParams. The string tags set here
   * are what applyCustomization matches to pick submit, resend or header styling.
   */
  protected void findViews(View view) {
    headerLabel = view.findViewById(R.id.info_header);
    if (null != headerLabel) {
      headerLabel.setTag("HEADER_LABEL");
    }
    trackView(headerLabel);
    ImageView warning = view.findViewById(R.id.warning_icon);
    // The warning icon is only ever made visible here. With any other indicator value it keeps its
    // layout visibility.
    if (null != warning
        && texts.challengeInfoTextIndicator == ChallengeInfoTextIndicator.DISPLAY) {
      warning.setVisibility(View.VISIBLE);
    }
    infoText = view.findViewById(R.id.info_text);
    trackView(infoText);
    addInfoText = view.findViewById(R.id.add_info_text);
    if (null != addInfoText) {
      // Additional info is used only for message version 2.1.0. For other versions the view is
      // hidden and left untracked, so it is not styled.
      if (challengeParams.getMessageVersion() == MessageVersion.V2_1_0) {
        trackView(addInfoText);
      } else {
        addInfoText.setVisibility(View.GONE);
      }
    }
    infoLabel = view.findViewById(R.id.info_label);
    if (null != infoLabel) {
      trackView(infoLabel);
    }
    whyInfoLabel = view.findViewById(R.id.why_info_label);
    trackView(whyInfoLabel);
    whyInfoText = view.findViewById(R.id.why_info_text);
    trackView(whyInfoText);
    expandInfoLabel = view.findViewById(R.id.expand_info_label);
    trackView(expandInfoLabel);
    expandInfoText = view.findViewById(R.id.expand_info_text);
    trackView(expandInfoText);
    challengeEditText = view.findViewById(R.id.challenge_edit_text);
    trackView(challengeEditText);
    portraitSubmitButton = view.findViewById(R.id.portrait_submit_btn);
    if (portraitSubmitButton != null) {
      portraitSubmitButton.setTag("SUBMIT_BUTTON");
      trackView(portraitSubmitButton);
    }
    portraitResendButton = view.findViewById(R.id.portrait_resend_btn);
    if (portraitResendButton != null) {
      portraitResendButton.setTag("RESEND_BUTTON");
      trackView(portraitResendButton);
    }
    landscapeSubmitButton = view.findViewById(R.id.landscape_submit_btn);
    if (landscapeSubmitButton != null) {
      landscapeSubmitButton.setTag("SUBMIT_BUTTON");
      trackView(landscapeSubmitButton);
    }
    landscapeResendButton = view.findViewById(R.id.landscape_resend_btn);
    if (landscapeResendButton != null) {
      landscapeResendButton.setTag("RESEND_BUTTON");
      trackView(landscapeResendButton);
    }

    // The checkbox and the expand areas and indicators are not tracked. The checkbox is styled
    // separately in applyCustomization, and the areas get their toggles in bindTexts.
    whitelistingCheckBox = view.findViewById(R.id.whitelisting_checkbox);
    whyInfoLabel1Area = view.findViewById(R.id.why_info_label1_area);
    whyInfoLabel1Indicator =
        view.findViewById(R.id.why_info_label1_expandability_indicator);
    expandInfoLabel1Area = view.findViewById(R.id.expand_info_label1_area);
    expandInfoLabel1Indicator =
        view.findViewById(R.id.expand_info_label1_expandability_indicator);
  }

  /**
   * Both portrait_part and landscape_part must exist in rootView. Exactly one is shown, and any
   * non-landscape orientation is treated as portrait.
   */
  protected void applyOrientation(View rootView, Configuration config) {
    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      rootView.findViewById(R.id.portrait_part).setVisibility(View.GONE);
      rootView.findViewById(R.id.landscape_part).setVisibility(View.VISIBLE);
    } else {
      rootView.findViewById(R.id.portrait_part).setVisibility(View.VISIBLE);
      rootView.findViewById(R.id.landscape_part).setVisibility(View.GONE);
    }
  }

  protected void applyResendLabel(Button resendButton) {
    setTextOrHide(resendButton, texts.getResendInformationLabel());
  }

  protected void setTextValue(TextView text, String value) {
    text.setText(value);
  }

  /**
   * The title argument becomes the dialog's message. A null listener is replaced by
   * DismissClickListener, whose click does nothing, so AlertDialog's own button handling closes
   * the dialog.
   */
  protected void showDialog(String title, DialogInterface.OnClickListener listener) {
    AlertDialog.Builder builder =
        new AlertDialog.Builder(getActivity()).setMessage(title);
    if (null == listener) {
      listener = new DismissClickListener(this);
    }
    builder.setPositiveButton(getString(R.string.threeds_ok_label), listener);
    builder.create();
    builder.show();
  }

  /**
   * For versions other than 2.1.0 a null add-info text is passed, so addInfoText is hidden. Labels
   * and texts must be set or hidden before setupExpandToggle, which reads the labels' visibility.
   */
  protected void bindTexts() {
    String addInfo = challengeParams.getMessageVersion() == MessageVersion.V2_1_0
        ? texts.getChallengeAddInfo()
        : null;
    setTextOrHide(addInfoText, addInfo);
    setTextOrHide(whyInfoLabel, texts.getWhyInfoLabel());
    setTextOrHide(whyInfoText, texts.getWhyInfoText());
    setTextOrHide(expandInfoLabel, texts.getExpandInfoLabel());
    setTextOrHide(expandInfoText, texts.getExpandInfoText());
    setWhitelistingText(texts.getWhitelistingInfoText());
    setupExpandToggle(whyInfoLabel1Area, whyInfoLabel, whyInfoText, whyInfoLabel1Indicator);
    setupExpandToggle(expandInfoLabel1Area, expandInfoLabel, expandInfoText,
        expandInfoLabel1Indicator);
  }

  /**
   * Each logo is set only when its handler and bitmap are both present; otherwise the image view
   * keeps what the layout gives it. The SDK handler's bitmap goes to issuer_img and the ACS
   * handler's bitmap goes to payment_system_img.
   */
  protected void loadLogos(View rootView) {
    if (null != challengeParams.getSdkHandler()
        && null != challengeParams.getSdkHandler().getBitmap()) {
      ImageView issuerImgView = rootView.findViewById(R.id.issuer_img);
      issuerImgView.setImageBitmap(challengeParams.getSdkHandler().getBitmap());
    }
    if (null != challengeParams.getAcsHandler()
        && null != challengeParams.getAcsHandler().getBitmap()) {
      ImageView paymentImgView = rootView.findViewById(R.id.payment_system_img);
      paymentImgView.setImageBitmap(challengeParams.getAcsHandler().getBitmap());
    }
  }

  protected void applySubmitLabel(Button submitButton) {
    setTextValue(submitButton, texts.getSubmitAuthenticationLabel());
  }

  /**
   * Branch order matters: Button and EditText both extend TextView, so they are tested before the
   * TextView branch. A tracked Button without a SUBMIT or RESEND tag gets no styling. A CheckBox
   * is also a Button, so the untagged checkbox would get nothing from the loop; it is given text
   * customization directly instead.
   */
  protected void applyCustomization() {
    for (View view : views) {
      if (view instanceof Button) {
        if ("SUBMIT_BUTTON".equals(view.getTag())) {
          customizer.applyButtonCustomization((Button) view, ButtonType.SUBMIT);
        } else if ("RESEND_BUTTON".equals(view.getTag())) {
          customizer.applyButtonCustomization((Button) view, ButtonType.RESEND);
        }
      } else if (view instanceof EditText) {
        customizer.applyTextBoxCustomization((EditText) view);
      } else if (view instanceof TextView) {
        if ("HEADER_LABEL".equals(view.getTag())) {
          customizer.applyLabelCustomization((TextView) view);
        } else {
          customizer.applyTextCustomization((TextView) view);
        }
      } else {
        Log.w("3DSv2SDK",
            "UICustomization does not support " + view.getClass() + " type!");
      }
    }
    if (null != whitelistingCheckBox) {
      customizer.applyTextCustomization(whitelistingCheckBox);
    }
  }

  /**
   * Returns three values: true or false reflect the box when it is visible, and null means it is
   * hidden because no whitelisting text was sent. Requires findViews to have found the checkbox.
   */
  protected Boolean getWhitelistingChoice() {
    return whitelistingCheckBox.getVisibility() == View.VISIBLE
        ? whitelistingCheckBox.isChecked()
        : null;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // ChallengeHost and OutOfBandFragment instances skip the portrait/landscape swap here.
    if (!(this instanceof ChallengeHost) && !(this instanceof OutOfBandFragment)) {
      applyOrientation(getView(), newConfig);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    views = new ArrayList<>();
    // The hosting activity must be a ChallengeActivity. Its controller supplies the transaction
    // context and challenge message that every later binding method reads, so those methods are
    // valid only after this runs.
    ChallengeController controller = ((ChallengeActivity) getActivity()).challengeController;
    challengeParams = controller.getTransactionContext();
    texts = controller.getChallengeMessage();
    // The session's result holder also serves as the UI customizer.
    customizer = challengeParams.getResultHolder();
    uiType = texts.getUiType();
    listener = controller.getUiCallbacks();
  }

  /**
   * Supplied by the controller's getUiCallbacks. The Boolean whitelist parameters can carry
   * getWhitelistingChoice's null for a hidden checkbox.
   */
  interface ViewCallbacks {

    void resendChallenge();

    void submitData(String message, Boolean whitelist);

    void submitNothing(Boolean whitelist);
  }

}
