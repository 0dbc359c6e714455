/*
 * Receives actions from the conversation page through the AndroidHost JavaScript interface and
 * turns them into native effects. handleAction parses each JSON string into a
 * WebViewConversationAction and switches on its type. A changed conversation refills the shared
 * parts list and updates the store and host. Image and article card clicks open activities, post
 * card clicks go to the host, and metric events go to the tracker. Work that touches the store,
 * host, activities or tracker is posted to the WebView's thread.
 */
package io.intercom.android.sdk.conversation;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import io.intercom.android.sdk.actions.Actions;
import io.intercom.android.sdk.activities.IntercomArticleActivity;
import io.intercom.android.sdk.lightbox.LightBoxActivity;
import io.intercom.android.sdk.metrics.ops.OpsMetricTracker;
import io.intercom.android.sdk.models.Conversation;
import io.intercom.android.sdk.models.Part;
import io.intercom.android.sdk.state.State;
import io.intercom.android.sdk.store.Store;
import io.intercom.com.google.gson.Gson;

import java.util.List;

public class WebViewHostWrapper {

    /**
     * These are the type strings the page sends; any other type matches no case and is ignored.
     */
    private static final String CONVERSATION_CHANGED = "CONVERSATION_CHANGED";
    private static final String IMAGE_CLICKED = "IMAGE_CLICKED";
    private static final String ARTICLE_CARD_CLICKED = "ARTICLE_CARD_CLICKED";
    private static final String POST_CARD_CLICKED = "POST_CARD_CLICKED";
    private static final String OPS_METRIC_EVENT = "OPS_METRIC_EVENT";

    private final ConversationContentPresenter.Host host;
    private final WebView webView;
    private final Gson gson;
    private final Store<State> store;
    private final List<Part> parts;
    private final OpsMetricTracker opsMetricTracker;

    WebViewHostWrapper(ConversationContentPresenter.Host host, WebView webView, Gson gson, Store<State> store, List<Part> parts, OpsMetricTracker opsMetricTracker) {
        this.host = host;
        this.webView = webView;
        this.gson = gson;
        this.store = store;
        this.parts = parts;
        this.opsMetricTracker = opsMetricTracker;
    }

    @JavascriptInterface
    public void handleAction(String rawAction) {

        // The raw string is the JSON.stringify output made by the sendAction bridge script.
        final WebViewConversationAction action = gson.a(rawAction, WebViewConversationAction.class);

        switch (action.getType()) {
            case CONVERSATION_CHANGED:
                // The conversation entry passes through gson to a string and back, so it can be
                // read as a Conversation.Builder.
                String conversationData = gson.a(action.getValue().get("conversation"));
                Conversation.Builder builder = gson.a(conversationData, Conversation.Builder.class);
                final Conversation conversation = builder.build();
                // Unlike the posted block, this list update runs directly on the thread that
                // called handleAction.
                parts.clear(); // Clearing and adding all avoids duplicates
                parts.addAll(conversation.getParts());
                // JavascriptInterface methods run on a background thread, so the store and host
                // calls are posted to the WebView's UI thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A known conversation id means the result is a fetch success. An empty id
                        // with at least one part means a newly created conversation. For example,
                        // an empty id with two parts dispatches newConversationSuccess and calls
                        // onConversationCreated. An empty id with no parts only calls
                        // onConversationUpdated. A non-empty id dispatches
                        // fetchConversationSuccess, then calls onConversationUpdated.
                        if (!host.getConversationId().isEmpty()) {
                            store.dispatch(Actions.fetchConversationSuccess(conversation));
                        }

                        if (host.getConversationId().isEmpty() && !conversation.getParts().isEmpty()) {
                            store.dispatch(Actions.newConversationSuccess(conversation));
                            host.onConversationCreated(conversation, false);
                        } else {
                            host.onConversationUpdated(conversation);
                        }
                    }
                });
                break;
            case IMAGE_CLICKED:
                // The context is read before posting; a missing src opens nothing.
                final Context context = webView.getContext();
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        String uri = (String) action.getValue().get("src");
                        if (uri != null) {
                            context.startActivity(LightBoxActivity.imageIntent(context, uri, false, 0, 0));
                        }
                    }
                });
                break;
            case ARTICLE_CARD_CLICKED:
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The article activity gets the current conversation id along with the
                        // article id; with no articleId nothing opens.
                        String articleId = (String) action.getValue().get("articleId");
                        if (articleId != null) {
                            Context context = webView.getContext();
                            context.startActivity(IntercomArticleActivity.buildIntent(context, articleId, host.getConversationId()));
                        }
                    }
                });
                break;
            case POST_CARD_CLICKED:
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        host.onPostCardClicked();
                    }
                });
                break;
            case OPS_METRIC_EVENT:
                webView.post(new Runnable() {

                    @Override
                    public void run() {
                        // Both values are cast straight from the action's map and handed to the
                        // tracker unchanged.
                        String eventType = (String) action.getValue().get("eventType");
                        String event = (String) action.getValue().get("event");
                        opsMetricTracker.trackEvent(eventType, event);
                    }

                });

        }

    }

}
