package tv.minato.io;

import java.io.Closeable;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * {@link FileChannel}, {@link FileLock}を保持し、一度に{@link #close()}を行えるようにする.
 */
interface TMFileChannelStream extends Closeable {

	/**
	 * {@link FileChannel}を取得します.
	 * @return {@link FileChannel}
	 */
	FileChannel getChannel();

	/**
	 * {@link FileLock}を取得します.
	 * @return {@link FileLock}
	 */
	FileLock getFileLock();
}
