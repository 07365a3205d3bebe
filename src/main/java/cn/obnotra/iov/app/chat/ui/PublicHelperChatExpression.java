package cn.obnotra.iov.app.chat.ui;


public class PublicHelperChatExpression {
}
