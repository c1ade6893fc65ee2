/*
 * A data-free event; its class alone is the message.
 */
package app.gallery;

import common.BaseEvent;

public final class ShowExitDialogEvent extends BaseEvent {
}
