package app.style;

import app.model.WidgetConfig;

import java.util.Set;

/**
 * Callbacks fired from the view holder's click listeners. The actions argument is the clicked
 * button's actions set.
 */
public interface CardStyler {

    void onWidgetDismissed(WidgetConfig widgetConfig);

    void handleCardActions(WidgetConfig rule, Set<String> actions);
}
