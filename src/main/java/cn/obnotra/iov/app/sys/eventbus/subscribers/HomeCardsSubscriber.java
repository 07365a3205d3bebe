/*
 * Folds seven message and notification events into one callback. Each onEventMainThread handler
 * ignores the event's content and calls onCardsChanged on the listener given at construction.
 * Under greenrobot EventBus the onEventMainThread name makes each handler run on the main thread,
 * so the listener may update views directly. The object receives nothing until it is registered on
 * the bus.
 */
package cn.obnotra.iov.app.sys.eventbus.subscribers;

import cn.obnotra.iov.app.sys.eventbus.events.MessageChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageDeleteEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageReceiverEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageSendEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgAddEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgDeleteEvent;

/**
 * 首页消息卡片的事件订阅者：收到、发送、修改、删除消息或通知时，通知监听者卡片列表有变化
 */
public class HomeCardsSubscriber {

    public interface EventsListener {
        void onCardsChanged();
    }

    private final EventsListener mListener;

    public HomeCardsSubscriber(EventsListener listener) {
        mListener = listener;
    }

    /**
     * Received and sent messages trigger the same refresh. The group ids inside the event are not
     * read.
     */
    public void onEventMainThread(MessageReceiverEvent event) {
        mListener.onCardsChanged();
    }

    public void onEventMainThread(MessageSendEvent event) {
        mListener.onCardsChanged();
    }

    public void onEventMainThread(MessageChangeEvent event) {
        mListener.onCardsChanged();
    }

    public void onEventMainThread(MessageDeleteEvent event) {
        mListener.onCardsChanged();
    }

    /**
     * Notification add, change and delete also collapse into the one callback, whatever types they
     * carry.
     */
    public void onEventMainThread(NotifyMsgAddEvent event) {
        mListener.onCardsChanged();
    }

    public void onEventMainThread(NotifyMsgChangeEvent event) {
        mListener.onCardsChanged();
    }

    public void onEventMainThread(NotifyMsgDeleteEvent event) {
        mListener.onCardsChanged();
    }
}
