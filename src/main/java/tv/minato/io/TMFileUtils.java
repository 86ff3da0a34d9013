/*
 * Provides static file helpers: path resolution that falls back to the absolute form with a
 * warning, a close that ignores null and only logs failures, and a polling file lock. tryLock
 * reads timing from TMTryLockOption and closes the given TMFileChannelStream on any failure, so
 * the caller never receives an open channel without a lock.
 */
package tv.minato.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.channels.FileLock;

import tv.minato.util.TMLogger;

/**
 * ファイルに関する共通処理クラスです.
 */
public class TMFileUtils {

	/** デフォルトの文字セット. */
	public static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * コンストラクタです.
	 */
	private TMFileUtils() {}

	/**
	 * 正規化された（相対ではない）ファイルパスを取得します.
	 * @param f 対象ファイル
	 * @return 正規化されたファイル
	 */
	public static File getCanonicalFile(File f) {
		// Catches every Throwable, logs it and returns the absolute path, which is not resolved
		// like a canonical one.
		try {
			return f.getCanonicalFile();
		} catch (Throwable t) {
			TMLogger.warn("Failed to get a canonical file: " + f.getPath(), t);
			return f.getAbsoluteFile();
		}
	}

	/**
	 * 正規化された（相対ではない）ファイルパスを取得します.
	 * @param f 対象ファイル
	 * @return 正規化されたファイルパス
	 */
	public static String getCanonicalPath(File f) {
		try {
			return f.getCanonicalPath();
		} catch (Throwable t) {
			TMLogger.warn("Failed to get a canonical path: " + f.getPath(), t);
			return f.getAbsolutePath();
		}
	}

	/**
	 * ストリームをクローズします.
	 * @param c ストリーム等のCloseableオブジェクト
	 */
	public static void close(Closeable c) {
		// A null argument is a no-op, so callers can pass streams that were never opened.
		if (c == null) {
			return;
		}

		try {
			c.close();
		} catch (IOException t) {
			TMLogger.warn("Failed to close a stream.", t);
		}
	}

	/**
	 * ファイルロックを取得します.
	 * @param stream {@link TMFileChannelStream}
	 * @param sharedLock 共有ロックか.
	 * @param lockOption トライロックのオプション（nullの場合は初期値）
	 * @return ファイルロック
	 * @throws IOException i/o errorが発生した場合
	 */
	static FileLock tryLock(TMFileChannelStream stream,
							boolean sharedLock, TMTryLockOption lockOption)
									throws IOException {

		// Polls tryLock over the whole file; with the defaults of 1000 and 5000 ms, attempts run
		// at about 0, 1, … 6 s and the failure at about 6 s exceeds 5000 ms, so roughly seven
		// tries are made.
		try {
			if (lockOption == null) {
				lockOption = new TMTryLockOption();
			}

			long waitMaxTime = lockOption.getWaitMaxTime();
			long waitIntervalTime = lockOption.getWaitIntervalTime();

			long startTime = System.currentTimeMillis();
			FileLock fileLock = null;
			while (fileLock == null) {

				// tryLockで取得したFileLockがnullなら再チャレンジ
				fileLock = stream.getChannel().tryLock(0, Long.MAX_VALUE, sharedLock);
				if (fileLock == null) {
					long currentTime = System.currentTimeMillis();
					if (currentTime - startTime > waitMaxTime) {
						throw new IOException("Could not try lock");
					}

					// 取得間隔だけ待ってから再チャレンジ
					try {
						Thread.sleep(waitIntervalTime);
					} catch (InterruptedException e) {
						// 割り込みは呼び出し元に伝えて待つのをやめる
						Thread.currentThread().interrupt();
						throw new InterruptedIOException("Could not try lock");
					}
				}
			}

			return fileLock;

		} catch (IOException e) {
			// Closes the stream before rethrowing, including runtime exceptions such as an
			// overlapping lock already held by this JVM.
			close(stream);
			throw e;
		} catch (RuntimeException e) {
			close(stream);
			throw e;
		}
	}
}
