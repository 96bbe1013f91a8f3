package app.viewmodel;

import java.util.Map;

import javax.inject.Provider;

/**
 * Entry point of the view model component: the providers of its view models, keyed by the fully
 * qualified class name.
 */
public interface HiltViewModelMapProvider {
    Map<String, Provider> getHiltViewModelMap();
}
