package mvp;

import common.ErrorView;

/** View contract of presenters whose errors go through common.ErrorHandler. */
public interface BaseView extends ViewRef, ErrorView {}
