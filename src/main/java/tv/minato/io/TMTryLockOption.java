/*
 * Holds the retry interval and maximum wait, in milliseconds, that TMFileUtils.tryLock reads; the
 * no-argument constructor keeps 1000 ms and 5000 ms.
 */
package tv.minato.io;

/**
 * tryLockのオプションを設定するクラスです.
 */
class TMTryLockOption {

	/** トライロック取得間隔の初期値. */
	private static final long WAIT_INTERVAL_TIME = 1000;

	/** トライロック最大待ち時間の初期値. */
	private static final long WAIT_MAX_TIME = 5000;

	/** トライロック取得間隔（ミリ秒.） */
	private long waitIntervalTime = WAIT_INTERVAL_TIME;

	/** トライロック最大待ち時間（ミリ秒．） */
	private long waitMaxTime = WAIT_MAX_TIME;

	/**
	 * コンストラクタです.
	 */
	public TMTryLockOption() {}

	/**
	 * コンストラクタです.
	 * @param waitIntervalTime ロック取得の再チャレンジ間隔時間
	 * @param waitMaxTime 最大待ち時間
	 */
	public TMTryLockOption(long waitIntervalTime, long waitMaxTime) {
		// Values are stored as given; a zero interval makes tryLock retry without pausing, and a
		// negative one makes Thread.sleep throw.
		setWaitIntervalTime(waitIntervalTime);
		setWaitMaxTime(waitMaxTime);
	}

	public long getWaitIntervalTime() {
		return waitIntervalTime;
	}

	public void setWaitIntervalTime(long time) {
		this.waitIntervalTime = time;
	}

	public long getWaitMaxTime() {
		return this.waitMaxTime;
	}

	public void setWaitMaxTime(long time) {
		this.waitMaxTime = time;
	}
}
