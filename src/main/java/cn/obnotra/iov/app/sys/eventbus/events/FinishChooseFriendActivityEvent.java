package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * 关闭选择好友页面
 */
public class FinishChooseFriendActivityEvent {
}
