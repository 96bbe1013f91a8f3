/*
 * Takes the addresses a Geocoder resolves and hands them, with the interactor it was built for, to
 * the address step of the geo-location relogin check, whatever the list holds.
 */
package com.jalneto.videoChat;

import android.location.Geocoder;

import java.util.List;

public final class GeocodeResultListener implements Geocoder.GeocodeListener {

    private final VideoChatInteractor interactor;

    public GeocodeResultListener(final VideoChatInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public final void onGeocode(List addresses) {
        VideoChatInteractor$checkGeoLocationWithRelogin$1.onAddressesResolved(interactor, addresses);
    }
}
