package cn.obnotra.iov.app.chat.util;


public class ChatType {
}
