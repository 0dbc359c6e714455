/*
 * Builds ScanningViewModel instances from seven injected dependencies plus a per-call Input. The
 * constructor only stores the providers; createViewModel calls get on every provider each time it
 * runs and passes the results, with the Input, to newInstance, which calls the ScanningViewModel
 * constructor. Whether a get yields a shared or a fresh object depends on the providers passed in.
 */
package com.alviRel.haystack.activities.scan;

import app.account.EventRepository;
import app.haystack.edit.ItemService;
import app.model.AppPreferences;
import app.storage.ItemRepository;

import kotlinx.coroutines.CoroutineDispatcher;

import android.app.Application;

import com.alviRel.haystack.services.scan.ScanService;
import javax.inject.Provider;

public final class ScanningViewModelCreatorFactory {
    private final Provider<Application> applicationProvider;
    /**
     * The field order differs from the constructor parameters; callers must follow the parameter
     * order in the constructor's documentation, where the dispatcher provider comes last.
     */
    private final Provider<CoroutineDispatcher> ioDispatcherProvider;
    private final Provider<ItemRepository> itemRepositoryProvider;
    private final Provider<AppPreferences> appPreferencesProvider;
    private final Provider<ItemService> itemServiceProvider;
    private final Provider<ScanService> scanServiceProvider;
    private final Provider<EventRepository> eventRepositoryProvider;

    /**
     * Parameters arrive in ScanningViewModel constructor order: Application, ItemRepository,
     * EventRepository, ItemService, AppPreferences, ScanService, CoroutineDispatcher.
     */
    public ScanningViewModelCreatorFactory(Provider<Application> applicationProvider, Provider<ItemRepository> itemRepositoryProvider, Provider<EventRepository> eventRepositoryProvider, Provider<ItemService> itemServiceProvider, Provider<AppPreferences> appPreferencesProvider, Provider<ScanService> scanServiceProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
        this.applicationProvider = applicationProvider;
        this.itemRepositoryProvider = itemRepositoryProvider;
        this.eventRepositoryProvider = eventRepositoryProvider;
        this.itemServiceProvider = itemServiceProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.scanServiceProvider = scanServiceProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    /**
     * Static entry point with the same parameter order as the constructor.
     */
    public static ScanningViewModelCreatorFactory create(Provider<Application> applicationProvider, Provider<ItemRepository> itemRepositoryProvider, Provider<EventRepository> eventRepositoryProvider, Provider<ItemService> itemServiceProvider, Provider<AppPreferences> appPreferencesProvider, Provider<ScanService> scanServiceProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
        return new ScanningViewModelCreatorFactory(applicationProvider, itemRepositoryProvider, eventRepositoryProvider, itemServiceProvider, appPreferencesProvider, scanServiceProvider, ioDispatcherProvider);
    }

    /**
     * Arguments are forwarded in ScanningViewModel's constructor order, with the caller's Input
     * last.
     */
    public static ScanningViewModel newInstance(Application application, ItemRepository itemRepository, EventRepository eventRepository, ItemService itemService, AppPreferences appPreferences, ScanService scanService, CoroutineDispatcher ioDispatcher, ScanningViewModel.Input input) {
        return new ScanningViewModel(application, itemRepository, eventRepository, itemService, appPreferences, scanService, ioDispatcher, input);
    }

    /**
     * Every call resolves all seven providers again, so each ViewModel gets whatever the providers
     * return at the time of that call.
     */
    public ScanningViewModel createViewModel(ScanningViewModel.Input input) {
        return newInstance(this.applicationProvider.get(), this.itemRepositoryProvider.get(), this.eventRepositoryProvider.get(), this.itemServiceProvider.get(), this.appPreferencesProvider.get(), this.scanServiceProvider.get(), this.ioDispatcherProvider.get(), input);
    }
}
