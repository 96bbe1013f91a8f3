/*
 * Declares the contracts between the video chat layers. The router handles screen navigation, and
 * ActivityOutput lists the camera, dialog, login, screenshot, translation and ban operations the
 * chat logic exposes. InteractorOutput carries events up from the chat logic, and PresenterOutput
 * carries the same events on to the view. The two output interfaces declare the same set of
 * events, so an InteractorOutput implementer can forward each one by name, as VideoChatPresenter
 * does. An event added to one of them must also be added to the other, or that forwarding will not
 * carry it.
 */
package com.jalneto.videoChat;

import android.app.Activity;
import android.graphics.Bitmap;

import com.pelveZa.CountryModel;
import com.pelveZa.videochat.BanModel;
import com.pelveZa.videochat.RequestedInterlocutorVideoFrameData;
import com.pelveZa.videochat.RequestedVideoFrameData;
import com.pelveZa.videochat.UserActivityFrameModel;
import com.pelveZa.videochat.ui.AreYouThereModel;
import com.pelveZa.videochat.ui.ChatMessageModel;
import com.jalneto.videoChat.ui.cube.CubeEndDialogState;
import com.jalneto.videoChat.webrtc.StreamManager;
import com.service.TranslationStateModel;
import com.service.VideochatUserRequireFieldsModel;
import com.utils.SharedPreferencesManager;
import com.utils.VideoChatSex;

import kotlin.jvm.functions.Function1;

import org.webrtc.MediaStream;
import org.webrtc.VideoTrack;

public interface VideoChatContracts {

    /**
     * Each route takes a flag that the router copies onto the pushed screen's auto-back bottom
     * navigation animation. The countries route also takes a callback that the country picker
     * receives directly.
     */
    interface Router {
        void moveToCountriesList(boolean autoBackBottomNavigationAnimationEnabled, Function1 onResult);
        void moveToSettingsScreen(boolean autoBackBottomNavigationAnimationEnabled);
        void moveToRules(boolean autoBackBottomNavigationAnimationEnabled);
    }

    /**
     * Same events as InteractorOutput in a different order. Only onBeginDialog has an empty
     * default body, so an implementer may leave it out, but every other event must be implemented.
     */
    interface PresenterOutput {

        default void onBeginDialog() {}
        void onEndDialog();
        void onReport();

        void onUserLoginSuccessWithUpdateView();
        void onUserLoginSuccessWith(BanModel banModel);
        void onUserLoginFailed(String errorCode, SocialLoginState loginResult);
        void onUserLoginClosed(SocialLoginState loginResult);

        void onCountryButton(boolean isFiltered);
        void onUserWithDevice(boolean live);
        void onSetupCountry(CountryModel country);
        void onSetupSex(VideoChatSex sex);
        void onSetupTranslation(TranslationStateModel translationStateModel);
        void onServerError(Exception exception);
        void onVideochatServerError(String exceptionString);
        void onUserMessage(String message, CountryModel country, VideoChatSex sex);
        void onUserLoginSuccess(SocialLoginState loginResult);
        void onVideochatUserRequireFieldsModel(VideochatUserRequireFieldsModel videochatUserRequireFieldsModel);
        void onLoginSuccess();
        void onShowPopupWithBlackScreen(AreYouThereModel areYouThereModel, UserActivityFrameModel userActivityFrameModel);
        void onPeerConnectionClose();
        void onSwitchCamera(boolean messageEnable, String notifyMessage);
        void onOnline(long onlineCount);
        void onUserDataReceived(String otherSideName, CountryModel countryModel, boolean imageReceived);
        void onNotifyChatAdapter(int position);
        void onUnbanSuccess();
        void onVideoTrackAdded(VideoTrack videotrack);
        void onStreamAdded(MediaStream mediaStream);
        void onRemoveStream(MediaStream mediaStream);
        void onUserLoginKicked();
        void onRequirePermissions();
        void onRequireSocialLogin();
        void onRequireScreenshot(RequestedVideoFrameData requestedVideoFrameData);
        void onVideoTrackCreated(VideoTrack videoTrack);
        void onRequireRemoteScreenshot(RequestedInterlocutorVideoFrameData requestedRemoteVideoFrameData);
        void onRequireScreenshotForBlackScreenPass();
        void onRequestScreenshotForAdmin(AreYouThereModel areYouThereModel);
        void onRequireUpdateCubeStateTo(CubeEndDialogState state);
    }

    /**
     * Events raised by the chat logic. Unlike PresenterOutput, onBeginDialog has no default body
     * here, so every implementer must supply all methods.
     */
    interface InteractorOutput {
        void onBeginDialog();
        void onEndDialog();
        void onReport();

        void onCountryButton(boolean isFiltered);
        void onUserWithDevice(boolean live);
        void onSetupCountry(CountryModel country);
        void onSetupSex(VideoChatSex sex);
        void onSetupTranslation(TranslationStateModel translationStateModel);
        void onServerError(Exception exception);
        void onVideochatServerError(String exceptionString);
        void onUserMessage(String message, CountryModel country, VideoChatSex sex);
        void onUserLoginSuccess(SocialLoginState loginResult);
        void onVideochatUserRequireFieldsModel(VideochatUserRequireFieldsModel videochatUserRequireFieldsModel);
        void onLoginSuccess();
        void onShowPopupWithBlackScreen(AreYouThereModel areYouThereModel, UserActivityFrameModel userActivityFrameModel);
        void onPeerConnectionClose();
        void onSwitchCamera(boolean messageEnable, String notifyMessage);
        void onOnline(long onlineCount);
        void onUserDataReceived(String otherSideName, CountryModel countryModel, boolean imageReceived);
        void onNotifyChatAdapter(int position);
        void onUnbanSuccess();
        void onVideoTrackAdded(VideoTrack videotrack);
        void onStreamAdded(MediaStream mediaStream);
        void onRemoveStream(MediaStream mediaStream);
        void onUserLoginSuccessWith(BanModel banModel);
        void onUserLoginFailed(String errorCode, SocialLoginState loginResult);
        void onUserLoginClosed(SocialLoginState loginResult);
        void onUserLoginKicked();
        void onRequirePermissions();
        void onRequireSocialLogin();
        void onRequireScreenshot(RequestedVideoFrameData requestedVideoFrameData);
        void onUserLoginSuccessWithUpdateView();
        void onVideoTrackCreated(VideoTrack videoTrack);
        void onRequireRemoteScreenshot(RequestedInterlocutorVideoFrameData requestedRemoteVideoFrameData);
        void onRequireScreenshotForBlackScreenPass();
        void onRequestScreenshotForAdmin(AreYouThereModel areYouThereModel);
        void onRequireUpdateCubeStateTo(CubeEndDialogState state);
    }

    /**
     * Commands and queries toward the chat logic. Most return nothing, but
     * checkSimCountryAndRelogin returns a boolean and streamManager and currentBan hand back the
     * current StreamManager and ban model.
     */
    interface ActivityOutput {

        void switchCamera();
        void beginNewDialog();
        void stopDialog();
        void logout();
        void updateChatLanguage();
        void setupInitialVideochat();
        void changeStateDialog(boolean messageEnable);
        void send(final String message);
        void reportUser(final long sessionId);
        void changeSex();
        void replaceLastReported(Bitmap bitmap);
        void prepareReport();
        void updateCountryFilter(CountryModel countryModel);
        void updateRemoteConfig(boolean afterInit, final SharedPreferencesManager preferencesManager);
        void screenshotPrepared(Bitmap bitmap, RequestedVideoFrameData requestedVideoFrameData);
        void attemptRelogin();
        void relogin();
        void resumeLocalStream();
        void pauseLocalStream();
        void clearStreamAndClosePeerConnection();
        void disposeStreamManager();
        void setupTranslateMessages(boolean translationEnabled);
        void updateVolume();
        void hideVolume();
        void performLobbyLogin();
        void updateLastCaptured(Bitmap bitmap);
        void updatePreviewFrame(Bitmap bitmap);
        void updatePreviewFrameAndSend(Bitmap bitmap);
        void setupLocalVideoStream();
        void setupInitialParameters();
        void screenshotForBlackScreenPassPrepared(Bitmap bitmap);
        void screenshotForAdminAreYouTherePrepared(Bitmap bitmap, AreYouThereModel requestForScreenShotModel);
        void clearShowAreYouThereState();
        void addBitmapToReportedImages(Bitmap bitmap);
        void addCurrentUserBitmapToReportedStack(Bitmap bitmap);
        /**
         * This and the next method take the session id together with the bitmap, while the
         * reported-image methods above take the bitmap alone.
         */
        void addBitmapToConnectedUsersStack(Bitmap bitmap, long sessionId);
        void sendInterlocutorBitmapToServer(Bitmap bitmap, long sessionId);
        /**
         * The pending entry is a ChatMessageModel, the same type TranslateSendRunnable marks as
         * waiting or not translated.
         */
        void translateAndSend(ChatMessageModel pendingMessageEntry);
        void updateBackgroundState();
        boolean checkSimCountryAndRelogin();
        /**
         * ResultSuccessListener and GeocodeResultListener feed their results back into
         * VideoChatInteractor's check geo-location with relogin steps.
         */
        void checkGeoLocationWithRelogin(final Activity activity);
        void checkVPNStatus(final Activity activity);
        StreamManager streamManager();
        BanModel currentBan();
        void purchaseUnban(Activity activityToPurchase, BanModel banModel);
    }

}
