package app.gallery;

import common.BaseEvent;

public final class EmptyEventThree extends BaseEvent {
}
