/*
 * Relays every chat logic event to a replaceable view output. Each InteractorOutput method calls
 * the PresenterOutput method of the same name with the same arguments and adds no logic of its
 * own. Some methods first pass selected reference arguments to d.q with a string label, and that
 * call always runs before the forward. The only state is the output reference, which setOutput can
 * swap; every later event then goes to the new target.
 */
package com.jalneto.videoChat;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bumptech.glide.d;
import com.pelveZa.CountryModel;
import com.pelveZa.videochat.BanModel;
import com.pelveZa.videochat.RequestedInterlocutorVideoFrameData;
import com.pelveZa.videochat.RequestedVideoFrameData;
import com.pelveZa.videochat.UserActivityFrameModel;
import com.pelveZa.videochat.ui.AreYouThereModel;
import com.jalneto.videoChat.ui.cube.CubeEndDialogState;
import com.service.TranslationStateModel;
import com.service.VideochatUserRequireFieldsModel;
import com.utils.VideoChatSex;

import org.webrtc.MediaStream;
import org.webrtc.VideoTrack;

@StabilityInferred(parameters = 0)
public final class VideoChatPresenter implements VideoChatContracts.InteractorOutput {

    public static final int $stable = 8;

    /**
     * Not final: setOutput replaces it, and events dispatched after that reach only the new
     * target.
     */
    private VideoChatContracts.PresenterOutput output;

    public VideoChatPresenter(final VideoChatContracts.PresenterOutput output) {
        d.q(output, "output");
        this.output = output;
    }

    @Override
    public void onBeginDialog() {
        output.onBeginDialog();
    }

    @Override
    public void onEndDialog() {
        output.onEndDialog();
    }

    @Override
    public void onReport() {
        output.onReport();
    }

    @Override
    public void onCountryButton(final boolean isFiltered) {
        output.onCountryButton(isFiltered);
    }

    /**
     * Boolean, int and long arguments never go through d.q in this class; they are forwarded as
     * received.
     */
    @Override
    public void onUserWithDevice(boolean live) {
        output.onUserWithDevice(live);
    }

    @Override
    public void onSetupCountry(final CountryModel countryModel) {
        d.q(countryModel, "countryModel");
        output.onSetupCountry(countryModel);
    }

    @Override
    public void onSetupSex(final VideoChatSex sex) {
        d.q(sex, "sex");
        output.onSetupSex(sex);
    }

    @Override
    public void onSetupTranslation(final TranslationStateModel translationStateModel) {
        d.q(translationStateModel, "translation");
        output.onSetupTranslation(translationStateModel);
    }

    @Override
    public void onServerError(final Exception exception) {
        d.q(exception, "exception");
        output.onServerError(exception);
    }

    @Override
    public void onVideochatServerError(String exceptionString) {
        d.q(exceptionString, "exceptionString");
        output.onVideochatServerError(exceptionString);
    }

    /**
     * The labels given to d.q (value, currentUserCountryModel, currentUserSexModel) differ from
     * the parameter names. They are plain strings and do not change which argument reaches the
     * output.
     */
    @Override
    public void onUserMessage(final String message, final CountryModel country, final VideoChatSex sex) {
        d.q(message, "value");
        d.q(country, "currentUserCountryModel");
        d.q(sex, "currentUserSexModel");
        output.onUserMessage(message, country, sex);
    }

    @Override
    public void onLoginSuccess() {
        output.onLoginSuccess();
    }

    @Override
    public void onShowPopupWithBlackScreen(AreYouThereModel areYouThereModel, UserActivityFrameModel userActivityFrameModel) {
        d.q(areYouThereModel, "areYouThereModel");
        d.q(userActivityFrameModel, "userActivityFrameModel");
        output.onShowPopupWithBlackScreen(areYouThereModel, userActivityFrameModel);
    }

    /**
     * Neither argument goes through d.q, so notifyMessage reaches the output exactly as received,
     * null included.
     */
    @Override
    public void onSwitchCamera(boolean messageEnable, String notifyMessage) {
        output.onSwitchCamera(messageEnable, notifyMessage);
    }

    @Override
    public void onPeerConnectionClose() {
        output.onPeerConnectionClose();
    }

    @Override
    public void onOnline(final long onlineCount) {
        output.onOnline(onlineCount);
    }

    /**
     * Only countryModel is passed to d.q. otherSideName reaches the output untouched, whatever
     * value it holds.
     */
    @Override
    public void onUserDataReceived(String otherSideName, final CountryModel countryModel, boolean imageReceived) {
        d.q(countryModel, "connectedUserCountry");
        output.onUserDataReceived(otherSideName, countryModel, imageReceived);
    }

    @Override
    public void onNotifyChatAdapter(final int position) {
        output.onNotifyChatAdapter(position);
    }

    @Override
    public void onUnbanSuccess() {
        output.onUnbanSuccess();
    }

    @Override
    public void onUserLoginSuccess(final SocialLoginState loginResult) {
        d.q(loginResult, "state");
        output.onUserLoginSuccess(loginResult);
    }

    @Override
    public void onUserLoginSuccessWithUpdateView() {
        output.onUserLoginSuccessWithUpdateView();
    }

    @Override
    public void onUserLoginSuccessWith(final BanModel banModel) {
        d.q(banModel, "banModel");
        output.onUserLoginSuccessWith(banModel);
    }

    @Override
    public void onUserLoginKicked() {
        output.onUserLoginKicked();
    }

    /**
     * The first parameter sits where the interface has errorCode. It is forwarded without a d.q
     * call, while loginResult is passed to d.q with the label state.
     */
    @Override
    public void onUserLoginFailed(String another_device_login, final SocialLoginState loginResult) {
        d.q(loginResult, "state");
        output.onUserLoginFailed(another_device_login, loginResult);
    }

    @Override
    public void onUserLoginClosed(final SocialLoginState loginResult) {
        d.q(loginResult, "state");
        output.onUserLoginClosed(loginResult);
    }

    /**
     * Unlike onVideoTrackCreated below, this forwards its track with no d.q call first.
     */
    @Override
    public void onVideoTrackAdded(VideoTrack videotrack) {
        output.onVideoTrackAdded(videotrack);
    }
    /**
     * Both stream events give d.q the same label, stream, before forwarding.
     */
    @Override
    public void onStreamAdded(final MediaStream mediaStream) {
        d.q(mediaStream, "stream");
        output.onStreamAdded(mediaStream);
    }
    @Override
    public void onRemoveStream(final MediaStream mediaStream) {
        d.q(mediaStream, "stream");
        output.onRemoveStream(mediaStream);
    }

    @Override
    public void onRequirePermissions() {
        output.onRequirePermissions();
    }

    @Override
    public void onRequireSocialLogin() {
        output.onRequireSocialLogin();
    }

    @Override
    public void onRequireScreenshot(final RequestedVideoFrameData requestedVideoFrameData) {
        d.q(requestedVideoFrameData, "requestedVideoFrameData");
        output.onRequireScreenshot(requestedVideoFrameData);
    }

    @Override
    public void onVideochatUserRequireFieldsModel(final VideochatUserRequireFieldsModel videochatUserRequireFieldsModel) {
        d.q(videochatUserRequireFieldsModel, "videochatUserRequireFieldsModel");
        output.onVideochatUserRequireFieldsModel(videochatUserRequireFieldsModel);
    }

    @Override
    public void onVideoTrackCreated(final VideoTrack videoTrack) {
        d.q(videoTrack, "videoTrack");
        output.onVideoTrackCreated(videoTrack);
    }

    @Override
    public void onRequireRemoteScreenshot(RequestedInterlocutorVideoFrameData requestedRemoteVideoFrameData) {
        d.q(requestedRemoteVideoFrameData, "requestedRemoteVideoFrameData");
        output.onRequireRemoteScreenshot(requestedRemoteVideoFrameData);
    }

    @Override
    public void onRequireScreenshotForBlackScreenPass() {
        output.onRequireScreenshotForBlackScreenPass();
    }

    @Override
    public void onRequestScreenshotForAdmin(AreYouThereModel areYouThereModel) {
        d.q(areYouThereModel, "areYouThereModel");
        output.onRequestScreenshotForAdmin(areYouThereModel);
    }

    @Override
    public void onRequireUpdateCubeStateTo(CubeEndDialogState state) {
        d.q(state, "state");
        output.onRequireUpdateCubeStateTo(state);
    }

    public VideoChatContracts.PresenterOutput getOutput() {
        return output;
    }

    /**
     * The replacement is passed to d.q before it is stored. From then on the previous output
     * receives nothing more from this presenter.
     */
    public void setOutput(VideoChatContracts.PresenterOutput presenterOutput) {
        d.q(presenterOutput, "<set-?>");
        output = presenterOutput;
    }
}
