package app.notifier;

import app.haystack.edit.EmailSignatureService;
import app.model.CardConfig;
import app.model.EmailSignatureRequest;
import app.util2.AppLogger;
import com.alviRel.haystack.utils.RxUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Presenter for the email signature flow. It holds at most one notify subscription and one send
 * subscription at a time.
 */
public class CardNotifier {

    private final EmailSignatureService service;
    /**
     * Set by request. notifyAdmin and sendSignatureEmail use the last id loaded, which is 0
     * before any load.
     */
    private long cardId;
    private Listener view;

    private Subscription notifySubscription;
    private Subscription sendSubscription;

    public CardNotifier(EmailSignatureService service) {
        this.service = service;
    }

    public void onViewAttached() {
    }

    /**
     * Three outcomes: premium with the signature active shows the start dialog, premium but
     * inactive shows the disabled dialog, and anything else is not available, including a card the
     * user did not create, which has no config (null). A view must already be set, since it is
     * called here without a null check.
     */
    public void request(long cardId) {
        this.cardId = cardId;
        CardConfig config = service.loadSignature(cardId).toBlocking().first();

        if( config != null && config.isPremium() ) {
            if( config.isEmailSignatureActive() ) {
                view.showStartDialog();
            } else {
                view.showDisabledDialog();
            }
        } else {
            view.showNotAvailable();
        }
    }

    public void notifyAdmin() {
        // Cancels any earlier notify request, so only the latest one can report back.
        RxUtils.unsubscribeQuietly(notifySubscription);
        notifySubscription = service
                .notifyAdmin(cardId)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean notifyRequest) {
                        // The view may have been detached while the request was pending.
                        if( view != null ) {
                            view.showNotifyConfirmation();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        AppLogger.errorWithException("Could not notify admin", error);
                        if( view != null ) {
                            view.showError();
                        }
                    }
                }
        );
    }

    public void sendSignatureEmail() {
        // Cancels any earlier send request, so only the latest one can report back.
        RxUtils.unsubscribeQuietly(sendSubscription);
        sendSubscription = service.requestSignature(cardId)
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(new Action1<EmailSignatureRequest>() {
                    @Override
                    public void call(EmailSignatureRequest emailSignatureRequest) {
                        if( view != null ) {
                            view.showSignatureSent( emailSignatureRequest.getRecipientEmail());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        AppLogger.errorWithException("Could not send signature email", error);
                        if( view != null ) {
                            view.showError();
                        }
                    }
                });
    }

    public void unsubscribe() {
        RxUtils.unsubscribeQuietly(sendSubscription);
        RxUtils.unsubscribeQuietly(notifySubscription);
    }

    /**
     * Null detaches the view and cancels both pending requests. A non-null view triggers
     * onViewAttached.
     */
    public void setListener(Listener view) {
        this.view = view;
        if( view != null ) {
            onViewAttached();
        } else {
            unsubscribe();
        }
    }

    public interface Listener {
        void showSignatureSent(String recipientEmail);
        void showNotifyConfirmation();
        void showDisabledDialog();
        void showNotAvailable();
        void showStartDialog();
        void showError();
    }
}
