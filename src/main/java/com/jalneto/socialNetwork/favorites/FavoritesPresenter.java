/*
 * Passes interactor results on to the view layer: each InteractorOutput callback goes unchanged to
 * the current PresenterOutput. Nothing here filters calls, stores results or switches threads.
 * setOutput replaces the target, and only callbacks made after the swap reach the new one.
 */
package com.jalneto.socialNetwork.favorites;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bumptech.glide.d;
import com.pelveZa.profile.socialNetworkUser.SocialNetworkUser;
import com.network.NetworkException;

import java.util.List;

@StabilityInferred(
    parameters = 0
)
public final class FavoritesPresenter implements FavoritesContracts.InteractorOutput {
   public static final int $stable = 8;
   /**
    * The class's only mutable state; each callback reads it at call time, so results follow the
    * latest setOutput.
    */
   private FavoritesContracts.PresenterOutput output;

   public FavoritesPresenter(FavoritesContracts.PresenterOutput output) {
      d.q(output, "output");
      this.output = output;
   }

   public final FavoritesContracts.PresenterOutput getOutput() {
      return this.output;
   }

   /**
    * Failure callbacks pass the exception object through as is; nothing here maps or logs the
    * error.
    */
   @Override
   public void onPurchaseVipFailure(Exception exception) {
      d.q(exception, "exception");
      this.output.onPurchaseVipFailure(exception);
   }

   @Override
   public void onPurchaseVipSuccess() {
      this.output.onPurchaseVipSuccess();
   }

   public final void setOutput(FavoritesContracts.PresenterOutput output) {
      d.q(output, "<set-?>");
      this.output = output;
   }

   @Override
   public void updateFavoritedYouFailure(NetworkException exception) {
      d.q(exception, "exception");
      this.output.updateFavoritedYouFailure(exception);
   }

   @Override
   public void updateFavoritedYouSuccess(List<SocialNetworkUser> userModels, boolean showAd) {
      d.q(userModels, "userModels");
      this.output.updateFavoritedYouSuccess(userModels, showAd);
   }

   @Override
   public void updateFavoritesFailure(NetworkException exception) {
      d.q(exception, "exception");
      this.output.updateFavoritesFailure(exception);
   }

   @Override
   public void updateFavoritesSuccess(List<SocialNetworkUser> userModels) {
      d.q(userModels, "userModels");
      this.output.updateFavoritesSuccess(userModels);
   }
}
