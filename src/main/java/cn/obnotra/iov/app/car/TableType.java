package cn.obnotra.iov.app.car;

/**
 * Which provinces a plate province table shows, by the first letter of their spelling.
 */
public enum TableType {
    ALL, AToH, IToP, QToZ
}
