package cn.obnotra.iov.app.chat.anim;


public class Rotate3DAnimation {
}
