package cn.obnotra.iov.app.customized;

/**
 * Posted on the event bus when new customized data is stored, so the home screen rebuilds.
 */
public class CustomizedEvent {
}
