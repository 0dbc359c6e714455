package com.alviRel.haystack.activities.scan;

import app.account.EventRepository;
import app.haystack.edit.ItemService;
import app.model.AppPreferences;
import app.storage.ItemRepository;

import kotlinx.coroutines.CoroutineDispatcher;

import android.app.Application;

import com.alviRel.haystack.services.scan.ScanService;
import javax.inject.Provider;

/**
 * Holds one provider per ScanningViewModel dependency and combines their current values with a
 * caller-supplied Input.
 */
public final class ScanningViewModelCreatorFactory {
    private final Provider<Application> applicationProvider;
    private final Provider<CoroutineDispatcher> analyticsProvider;
    private final Provider<ItemRepository> apiProvider;
    private final Provider<AppPreferences> captureCheckerProvider;
    private final Provider<ItemService> scanRepositoryProvider;
    private final Provider<ScanService> scanServiceProvider;
    private final Provider<EventRepository> userServiceProvider;

    /**
     * Parameters arrive in ScanningViewModel constructor order: Application, ItemRepository,
     * EventRepository, ItemService, AppPreferences, ScanService, CoroutineDispatcher. Each field's type,
     * not its name, shows what it holds.
     */
    public ScanningViewModelCreatorFactory(Provider<Application> provider, Provider<ItemRepository> provider2, Provider<EventRepository> provider3, Provider<ItemService> provider4, Provider<AppPreferences> provider5, Provider<ScanService> provider6, Provider<CoroutineDispatcher> provider7) {
        this.applicationProvider = provider;
        this.apiProvider = provider2;
        this.userServiceProvider = provider3;
        this.scanRepositoryProvider = provider4;
        this.captureCheckerProvider = provider5;
        this.scanServiceProvider = provider6;
        this.analyticsProvider = provider7;
    }

    public static ScanningViewModelCreatorFactory create(Provider<Application> provider, Provider<ItemRepository> provider2, Provider<EventRepository> provider3, Provider<ItemService> provider4, Provider<AppPreferences> provider5, Provider<ScanService> provider6, Provider<CoroutineDispatcher> provider7) {
        return new ScanningViewModelCreatorFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static ScanningViewModel newInstance(Application application, ItemRepository itemRepository, EventRepository eventRepository, ItemService itemService, AppPreferences appPreferences, ScanService scanService, CoroutineDispatcher ioDispatcher, ScanningViewModel.Input input) {
        return new ScanningViewModel(application, itemRepository, eventRepository, itemService, appPreferences, scanService, ioDispatcher, input);
    }

    /**
     * Every call reads each provider anew, so only Input is chosen by the caller.
     */
    public ScanningViewModel createViewModel(ScanningViewModel.Input input) {
        return newInstance(this.applicationProvider.get(), this.apiProvider.get(), this.userServiceProvider.get(), this.scanRepositoryProvider.get(), this.captureCheckerProvider.get(), this.scanServiceProvider.get(), this.analyticsProvider.get(), input);
    }
}
