/*
 * Injection entry point that fills a SelectCountryFragment's dependencies; onAttach calls it once.
 */
package app.selectcountry;

public interface SelectCountryFragmentComponent {
    void injectSelectCountryFragment(SelectCountryFragment selectCountryFragment);
}
