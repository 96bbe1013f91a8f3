/*
 * Immutable picker state that pairs a quick list with the full country list. Both lists are
 * compared by value in equals and hashCode. MutableStateFlow.compareAndSet in
 * LoadTopCountriesAction compares states with these methods.
 */
package app.selectcountry;

import com.pelveZa.CountryModel;

import java.util.List;

public final class SelectCountryState {
    public final List<CountryModel> countries;
    public final List<CountryModel> quick;

    /**
     * The order is quick first, then countries. Swapping the arguments still compiles but
     * exchanges the lists, and either list being null throws.
     */
    public SelectCountryState(List<CountryModel> quick, List<CountryModel> countries) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(quick, "quick");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(countries, "countries");
        this.quick = quick;
        this.countries = countries;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectCountryState)) {
            return false;
        }
        SelectCountryState selectCountryState = (SelectCountryState) obj;
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.quick, selectCountryState.quick) && kotlin.jvm.internal.Intrinsics.areEqual(this.countries, selectCountryState.countries)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Countries hash plus 31 times quick hash, consistent with equals.
        return this.countries.hashCode() + (this.quick.hashCode() * 31);
    }

    public final String toString() {
        List quick = this.quick;
        List countries = this.countries;
        return "SelectCountryState(quick=" + quick + ", countries=" + countries + ")";
    }
}
