/*
 * Small Rx helpers: null-tolerant unsubscribing, a shared no-op action, and functions that ignore
 * their input and return a fixed value.
 */
package com.alviRel.haystack.utils;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RxUtils {

    public static void unsubscribeQuietly(Subscription subscription) {
        // Skips null subscriptions and ones that are already unsubscribed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

	private static Action1 emptyAction = new Action1<Object>() {
		@Override
		public void call(Object t) {
		}
	};

	/**
	 * The unchecked cast holds because the shared action's call never reads its argument.
	 */
	@SuppressWarnings("unchecked")
	public static <T> Action1<T> getEmptyAction() {
		return emptyAction;
	}

	private static class Constant<T, R> implements Func1<T, R> {
		private final R value;

		public Constant(R value) {
			this.value = value;
		}

		@Override
		public R call(T t) {
			return this.value;
		}
	}

	public static <T, R> Func1<T, R> constant(R value) {
		return new Constant<>(value);
	}
}
