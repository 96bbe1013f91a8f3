/*
 * Coroutine body that refreshes the country list for one tab of the country picker. It first
 * restores the top country codes for the application. It then picks the list that matches the
 * tab's ordinal and marks each country selected when its code matches the code that
 * getDefinedCountryCodesByUserModel holds for that tab. Ordinals 0 and 2 publish through
 * SelectCountryVideModel.updateCountries. Ordinal 1 swaps the state directly with a
 * compare-and-set loop that keeps the current quick list. Any other ordinal does nothing. The body
 * has no suspension point, so one invokeSuspend call runs it to the end.
 */
package app.selectcountry;

import kotlinx.coroutines.CoroutineScope;
import app.util.compose.ComposeUtils;

import kotlin.collections.CollectionsKt;

import com.jalneto.common.countries.CountryViewModelType;
import com.pelveZa.CountryModel;
import com.pelveZa.dataSources.CountriesDataSource;
import com.valrebex.ui.selectcountry.SelectCountryVideModel;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import text.regex.PlaceholderFormatKt;

import java.util.ArrayList;
import java.util.List;

public final class LoadTopCountriesAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SelectCountryVideModel model;
    public final CountryViewModelType tab;

    /**
     * Arity 2 matches the two-argument invoke that takes a scope and a completion.
     */
    public LoadTopCountriesAction(SelectCountryVideModel selectCountryVideModel, CountryViewModelType flowDestination, Continuation continuation) {
        super(2, continuation);
        this.model = selectCountryVideModel;
        this.tab = flowDestination;
    }

    /**
     * Runs the body once for model and tab; it never suspends, so the lists are published when this
     * returns.
     */
    public static Object invoke(SelectCountryVideModel model, CountryViewModelType tab) {
        return new LoadTopCountriesAction(model, tab, null).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Builds a fresh instance for each coroutine start, carrying the same model and tab, so
        // one lambda object can be launched more than once.
        return new LoadTopCountriesAction(this.model, this.tab, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object scope, Object completion) {
        // Always returns Unit and ignores invokeSuspend's result. Because the body never suspends,
        // the work is already done by the time this returns.
        LoadTopCountriesAction loadTopCountriesAction = (LoadTopCountriesAction) create((CoroutineScope) scope, (Continuation) completion);
        Unit unitResult = Unit.INSTANCE;
        loadTopCountriesAction.invokeSuspend(unitResult);
        return unitResult;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeUtils.throwIfFailed(result);
        // Runs before the tab switch, so each branch below reads the data source after the
        // restore.
        CountriesDataSource.INSTANCE.restoreTopCountryCodes(this.model.getApplication());
        // Branches on enum position, so reordering the CountryViewModelType constants changes
        // which list each tab gets.
        int ordinal = this.tab.ordinal();
        if (ordinal == 0) {
            // The copy makes the published list a different list object from the data source's.
            // The CountryModel elements are still shared, so setSelected below also changes them
            // as the source sees them.
            ArrayList<CountryModel> videochatWithTopCountriesList = new ArrayList<>(CountriesDataSource.INSTANCE.getVideochatWithTopCountriesList());
            ArrayList mutableList = new ArrayList<>(CollectionsKt.toMutableList(videochatWithTopCountriesList));
            for (CountryModel countryModel : videochatWithTopCountriesList) {
                countryModel.setSelected(PlaceholderFormatKt.isCodeSelected(countryModel.getCode(), CountriesDataSource.INSTANCE.getDefinedCountryCodesByUserModel().getSearchVideochatCode(), true));
                mutableList.add(countryModel);
            }
            // Ordinal 0 compares against the videochat search code and publishes through the view
            // model's helper.
            SelectCountryVideModel.updateCountries(this.model, videochatWithTopCountriesList);
            return Unit.INSTANCE;
        }
        if (ordinal != 1) {
            if (ordinal != 2) {
                return Unit.INSTANCE;
            }
            // Ordinal 2 uses the search-social list, matched against the search user country.
            ArrayList<CountryModel> searchSocialNetworkWithTopCountryList = new ArrayList<>(CountriesDataSource.INSTANCE.getSearchSocialNetworkWithTopCountryList());
            ArrayList mutableList = new ArrayList<>(CollectionsKt.toMutableList(searchSocialNetworkWithTopCountryList));
            for (CountryModel countryModel : searchSocialNetworkWithTopCountryList) {
                countryModel.setSelected(PlaceholderFormatKt.isCodeSelected(countryModel.getCode(), CountriesDataSource.INSTANCE.getDefinedCountryCodesByUserModel().getSearchUserCountry(), true));
                mutableList.add(countryModel);
            }
            SelectCountryVideModel.updateCountries(this.model, searchSocialNetworkWithTopCountryList);
            return Unit.INSTANCE;
        }
        // Ordinal 1 uses the social list, matched against the current profile country code, and is
        // published by the loop below rather than by updateCountries.
        ArrayList<CountryModel> socialNetworkWithTopCountryList = new ArrayList<>(CountriesDataSource.INSTANCE.getSocialNetworkWithTopCountryList());
        ArrayList mutableList = new ArrayList<>(CollectionsKt.toMutableList(socialNetworkWithTopCountryList));
        for (CountryModel countryModel : socialNetworkWithTopCountryList) {
            countryModel.setSelected(PlaceholderFormatKt.isCodeSelected(countryModel.getCode(), CountriesDataSource.INSTANCE.getDefinedCountryCodesByUserModel().getCurrentUserProfileCountryCode(), true));
            mutableList.add(countryModel);
        }
        SelectCountryVideModel selectCountryVideModel = this.model;
        MutableStateFlow stateFlow;
        Object value;
        List quick;
        // Retry until the state is swapped atomically, keeping the current quick list
        do {
            // If another writer changes the state between getValue and compareAndSet, the swap
            // fails and the loop reads again. This way a concurrent change to quick is carried
            // over instead of being overwritten.
            stateFlow = selectCountryVideModel.getCountriesState();
            value = stateFlow.getValue();
            quick = ((SelectCountryState) value).quick;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(quick, "quick");
        } while (!stateFlow.compareAndSet(value, new SelectCountryState(quick, socialNetworkWithTopCountryList)));
        return Unit.INSTANCE;
    }
}
