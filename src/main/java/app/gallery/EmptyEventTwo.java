package app.gallery;

import common.BaseEvent;

public final class EmptyEventTwo extends BaseEvent {
}
