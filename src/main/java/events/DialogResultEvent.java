/*
 * A BaseEvent with no data; subscribers recognise it by its type alone.
 */
package events;

import common.BaseEvent;

public final class DialogResultEvent extends BaseEvent {
}
