/*
 * Passes bytes from a writer thread to a reader thread. write queues an array and wakes waiting
 * readers. Reads drain queued arrays in order, blocking while the queue is empty and the stream is
 * open. All methods synchronize on the stream, so wait and notifyAll share one monitor. Because
 * write also closes the stream, only the first write's data is delivered; later writes are
 * dropped.
 */
package cn.obnotra.iov.app.util.ftp;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

/**
 * 一个线程写、另一个线程读的输入流：读取在没有数据时等待，直到有数据写入或流被关闭（关闭后读完剩余数据即结束）。
 */
public class QueueInputStream extends InputStream {

    private final LinkedList<byte[]> mQueue = new LinkedList<>();
    /**
     * The array being read and the next index in it; null until the first chunk is taken.
     */
    private byte[] mCurrent;
    private int mPosition;
    private boolean mClosed;

    /** 写入一段数据，写完后关闭流（读取方读到结尾） */
    public synchronized void write(byte[] data) {
        // null or empty data is not queued but still closes the stream, so the reader gets end of
        // stream.
        if (!mClosed && data != null && data.length > 0) {
            mQueue.add(data);
        }
        mClosed = true;
        notifyAll();
    }

    @Override
    public synchronized void close() {
        mClosed = true;
        notifyAll();
    }

    private boolean ensureData() throws IOException {
        // Loops until a chunk with unread bytes is current; returns false only when the stream is
        // closed and nothing is left.
        while (mCurrent == null || mPosition >= mCurrent.length) {
            if (!mQueue.isEmpty()) {
                mCurrent = mQueue.removeFirst();
                mPosition = 0;
            } else if (mClosed) {
                return false;
            } else {
                try {
                    // wait releases the monitor so write or close can run; every caller holds the
                    // lock because it is synchronized.
                    wait();
                } catch (InterruptedException e) {
                    // Keeps the interrupt flag set and reports the interrupt as an IOException,
                    // the only checked exception read may throw.
                    Thread.currentThread().interrupt();
                    throw new IOException(e);
                }
            }
        }
        return true;
    }

    @Override
    public synchronized int read() throws IOException {
        if (!ensureData()) {
            return -1;
        }
        // Masks to 0..255, so a byte 0xFF returns 255 rather than -1, which would mean end of
        // stream.
        return mCurrent[mPosition++] & 0xff;
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        if (!ensureData()) {
            return -1;
        }
        // Copies from the current chunk only: asking for 10 bytes with 4 left in the chunk returns
        // 4, even if more chunks are queued.
        int n = Math.min(length, mCurrent.length - mPosition);
        System.arraycopy(mCurrent, mPosition, buffer, offset, n);
        mPosition += n;
        return n;
    }

    @Override
    public synchronized int available() {
        // Counts buffered bytes without blocking: the unread rest of the current chunk plus every
        // queued chunk.
        int n = mCurrent == null ? 0 : mCurrent.length - mPosition;
        for (byte[] chunk : mQueue) {
            n += chunk.length;
        }
        return n;
    }
}
