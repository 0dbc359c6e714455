/*
 * Shows a conversation in a WebView page and meets the content presenter contract by turning its
 * calls into JavaScript actions. setup wires scrolling, the WebViewClient and the AndroidHost
 * bridge. fetchConversation then loads the page once and sends a setConversation action. Later
 * calls such as sendPart, uploadImage and typing events go through sendWebViewAction as arguments
 * to conversationApp.handleAction, while replies from the page come back through
 * WebViewHostWrapper. The same parts list is handed to the link presenter and the host wrapper,
 * and the wrapper refills it on each conversation change.
 */
package io.intercom.android.sdk.conversation;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.renriro.input.gallery.GalleryImage;

import io.intercom.android.sdk.Provider;
import io.intercom.android.sdk.R;
import io.intercom.android.sdk.api.Api;
import io.intercom.android.sdk.blocks.models.Block;
import io.intercom.android.sdk.conversation.events.AdminIsTypingEvent;
import io.intercom.android.sdk.identity.AppConfig;
import io.intercom.android.sdk.identity.AppIdentity;
import io.intercom.android.sdk.identity.UserIdentity;
import io.intercom.android.sdk.metrics.ops.OpsMetricTracker;
import io.intercom.android.sdk.models.Part;
import io.intercom.android.sdk.models.events.ConversationEvent;
import io.intercom.android.sdk.models.events.NewConversationEvent;
import io.intercom.android.sdk.models.events.ReplyEvent;
import io.intercom.android.sdk.models.events.realtime.NewCommentEvent;
import io.intercom.android.sdk.profile.ProfilePresenter;
import io.intercom.android.sdk.state.State;
import io.intercom.android.sdk.store.Store;
import io.intercom.android.sdk.views.IntercomLinkView;
import io.intercom.com.google.gson.Gson;
import io.intercom.com.squareup.otto.Bus;

import java.util.List;

@SuppressWarnings({"unchecked", "WeakerAccess"})
class WebViewConversationContentPresenter implements ConversationContentPresenter, IntercomLinkPresenter.IntercomLinkHost {

    // A positive direction for canScrollVertically means downward; isAtBottom uses it.
    private static final int DIRECTION_DOWN = 1;
    // The same address goes to ConversationWebViewClient in setup and is loaded by loadBundle, so
    // both refer to one page.
    private static final String WEB_PAGE_URL = "https://js.intercomcdn.com/mobile.html";

    private final ObservableWebView webView;
    private final View loadingView;
    private final Provider<AppConfig> appConfigProvider;
    private final Host host;
    private final Gson gson;
    private final JavascriptRunner jsRunner;
    private final AppIdentity appIdentity;
    private final UserIdentity userIdentity;
    private final Store<State> store;
    private final Bus bus;
    private final IntercomLinkPresenter intercomLinkPresenter;
    private final List<Part> parts;
    private final ProfilePresenter profilePresenter;
    private final OpsMetricTracker opsMetricTracker;

    // Guards fetchConversation so the page is loaded at most once; showErrorView clears it so a
    // retry can happen.
    private boolean fetchedConversation;
    // Created in setup and registered as the page's AndroidHost, so it stays null until setup
    // runs.
    private WebViewHostWrapper hostWrapper;

    WebViewConversationContentPresenter(ObservableWebView webView, View loadingView, IntercomLinkPresenter intercomLinkPresenter, AppIdentity appIdentity, UserIdentity userIdentity, Provider<AppConfig> appConfigProvider, List<Part> parts, Host host, Gson gson, JavascriptRunner jsRunner, Store<State> store, Bus bus, OpsMetricTracker opsMetricTracker, ProfilePresenter profilePresenter) {
        this.fetchedConversation = false;
        this.webView = webView;
        this.appIdentity = appIdentity;
        this.userIdentity = userIdentity;
        this.appConfigProvider = appConfigProvider;
        this.host = host;
        this.gson = gson;
        this.jsRunner = jsRunner;
        this.loadingView = loadingView;
        this.store = store;
        this.bus = bus;
        this.intercomLinkPresenter = intercomLinkPresenter;
        this.parts = parts;
        this.opsMetricTracker = opsMetricTracker;
        this.profilePresenter = profilePresenter;
    }

    // Builds the IntercomLinkPresenter from the link view, api and conversation id, giving it the
    // same parts list and app config provider as the presenter it returns.
    static WebViewConversationContentPresenter create(
            ObservableWebView webView,
            View loadingView,
            IntercomLinkView intercomLinkView,
            AppIdentity appIdentity,
            UserIdentity userIdentity,
            Provider<AppConfig> appConfigProvider,
            Api api,
            List<Part> parts,
            String conversationId,
            Host host,
            Gson gson,
            JavascriptRunner jsRunner,
            Store<State> store,
            Bus bus,
            OpsMetricTracker opsMetricTracker,
            ProfilePresenter profilePresenter
    ) {

        IntercomLinkPresenter intercomLinkPresenter = new IntercomLinkPresenter(intercomLinkView, appConfigProvider, api, parts, conversationId);

        return new WebViewConversationContentPresenter(
                webView,
                loadingView,
                intercomLinkPresenter,
                appIdentity,
                userIdentity,
                appConfigProvider,
                parts,
                host,
                gson,
                jsRunner,
                store,
                bus,
                opsMetricTracker,
                profilePresenter
        );
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void setup() {
        // Any scroll away from the top collapses an expanded profile, and every scroll makes the
        // link presenter check the link against the new position.
        webView.setOnScrollChangeListener(new ObservableWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(WebView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 0 && profilePresenter.isExpanded()) {
                    profilePresenter.closeProfile();
                }
                intercomLinkPresenter.updateIntercomLink(WebViewConversationContentPresenter.this);
            }
        });

        final AppConfig appConfig = appConfigProvider.get();

        // Tints the loading spinner with the app's base color; a layout with no progressBar id
        // just skips the tint.
        ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.progressBar);
        if (progressBar != null) {
            progressBar.getIndeterminateDrawable().setColorFilter(appConfig.getBaseColor(), PorterDuff.Mode.SRC_IN);
        }
        // JavaScript must be on because the conversation is drawn by the page's script and driven
        // through conversationApp calls.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ConversationWebViewClient(jsRunner, WEB_PAGE_URL, bus));
        hostWrapper = new WebViewHostWrapper(host, webView, gson, store, parts, opsMetricTracker);
        // The name AndroidHost must match the one used in the sendAction script from loadBundle.
        // Android applies added interfaces to pages loaded afterwards, so setup has to run before
        // fetchConversation loads the page.
        webView.addJavascriptInterface(hostWrapper, "AndroidHost");
        // Color 0 is fully transparent, so the view behind the WebView shows through.
        webView.setBackgroundColor(0);
        intercomLinkPresenter.setup(this);
    }

    // Resets the runner, hands it the bridge script that forwards every page action as a JSON
    // string to AndroidHost.handleAction, then loads the page.
    private void loadBundle() {
        jsRunner.reset();
        // Routes actions sent by the web app to the AndroidHost interface
        jsRunner.run("conversationApp.sendAction = function(action) {AndroidHost.handleAction(JSON.stringify(action));};");
        webView.loadUrl(WEB_PAGE_URL);

    }

    // Every outgoing command takes this path: gson turns the action into a string, which is pasted
    // as is as the argument of conversationApp.handleAction.
    void sendWebViewAction(WebViewConversationAction action) {
        String operation = gson.a(action);
        jsRunner.run("conversationApp.handleAction(" + operation + ");");
    }

    @Override
    public void smoothScrollToTop() {
        // Jumps instead of animating, because it just delegates to scrollToTop.
        scrollToTop();
    }

    @Override
    public void scrollToTop() {
        webView.scrollTo(0, 0);
    }

    @Override
    public void scrollToBottom() {
        // getContentHeight is in CSS pixels, so it is multiplied by the scale: a page 1500 high at
        // scale 2.0 gives a target of 3000.
        int targetPosition = (int) (webView.getContentHeight() * webView.getScale());
        webView.scrollTo(0, targetPosition);
    }

    @Override
    public boolean isAtBottom() {
        // True when no further downward scroll is possible, which also covers content shorter than
        // the view.
        return !webView.canScrollVertically(DIRECTION_DOWN);
    }

    /**
     * Keeps the content at the top while the profile is expanded.
     */
    @Override
    public void onProfileScrolled() {
        if (profilePresenter.isExpanded()) {
            scrollToTop();
        }

        // The link is checked again after every profile scroll, whether or not the content moved.
        intercomLinkPresenter.updateIntercomLink(this);
    }

    @Override
    public void onGlobalLayout() {
        intercomLinkPresenter.updateIntercomLink(this);
    }

    @Override
    public void showErrorView() {
        // Hides both views and clears the fetch guard, so the next fetchConversation call reloads
        // the page and sends the conversation again.
        loadingView.setVisibility(View.GONE);
        webView.setVisibility(View.INVISIBLE);
        fetchedConversation = false;
    }

    @Override
    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showContentView() {
        webView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAdminStartedTyping(AdminIsTypingEvent event) {
        // Only the admin's id, name and avatar URL are passed on.
        WebViewConversationAction action = WebViewConversationAction.adminIsTyping(
                event.getAdminId(), 
                event.getAdminName(), 
                event.getAdminAvatarUrl()
        );
        sendWebViewAction(action);
    }

    @Override
    public void onNewCommentEventReceived(NewCommentEvent newCommentEvent) {
        // None of the event's contents are passed on; the page is only told that a part was
        // created.
        WebViewConversationAction action = WebViewConversationAction.partCreated();
        sendWebViewAction(action);
    }

    // This callback and the ones after it do nothing here. The page changes only through actions
    // sent by sendWebViewAction, and native state is updated from WebViewHostWrapper.
    @Override
    public void onConversationFetched(ConversationEvent conversationEvent) {

    }

    @Override
    public void onPartClicked(Part part) {

    }

    @Override
    public void onReplyDelivered(ReplyEvent replyEvent) {

    }

    @Override
    public void onNewPartReceived() {

    }

    @Override
    public void onNewConversation(NewConversationEvent newConversationEvent) {

    }

    @Override
    public void addBottomPadding(int paddingToAdd) {

    }

    @Override
    public void fetchConversation(String conversationId) {
        // Repeat calls are ignored until showErrorView clears the flag, so a second call does
        // nothing, whether it has the same id or a different one.
        if (fetchedConversation) {
            return;
        }
        fetchedConversation = true;

        // The runner gets the bridge script and page load before the setConversation action, in
        // that order.
        loadBundle();

        WebViewConversationAction action = WebViewConversationAction.setConversation(appIdentity, userIdentity, appConfigProvider, conversationId);
        sendWebViewAction(action);
    }

    @Override
    public void sendPart(List<Block.Builder> blocks) {
        // The blocks go to the page unchanged; no local part is added to parts here.
        WebViewConversationAction action = WebViewConversationAction.createPart(blocks);
        sendWebViewAction(action);
    }

    @Override
    public void uploadImage(List<Block.Builder> blocks, GalleryImage galleryImage) {
        // The block list is not used; only the gallery image's values are sent.
        WebViewConversationAction action = WebViewConversationAction.createUpload(
                galleryImage.b(),
                galleryImage.a(),
                galleryImage.c(),
                galleryImage.f(),
                galleryImage.g(),
                galleryImage.i());
        sendWebViewAction(action);
    }

    @Override
    public void cleanup() {
        // Only the runner's pending scripts are cleared; the WebView, its bridge and the link
        // presenter are left as they are.
        jsRunner.clearPendingScripts();
    }
}
