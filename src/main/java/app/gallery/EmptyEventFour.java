package app.gallery;

import common.BaseEvent;

public final class EmptyEventFour extends BaseEvent {
}
