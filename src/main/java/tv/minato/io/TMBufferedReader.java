package tv.minato.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * エンコードをUTF-8（デフォルト）に設定できるBufferedReaderのサブクラスです.
 */
public class TMBufferedReader extends BufferedReader {

	/**
	 * コンストラクタです.
	 * @param file ファイル
	 * @throws UnsupportedEncodingException コンストラクタ、openメソッド等で例外発生
	 * @throws FileNotFoundException コンストラクタ、openメソッド等で例外発生
	 */
	public TMBufferedReader(File file)
			throws UnsupportedEncodingException, FileNotFoundException {
		// UTF-8 is used unless another charset is given.
		this(file, TMFileUtils.DEFAULT_CHARSET);
	}

	/**
	 * コンストラクタです.
	 * @param file ファイル
	 * @param charsetName 文字セット
	 * @throws UnsupportedEncodingException コンストラクタ、openメソッド等で例外発生
	 * @throws FileNotFoundException コンストラクタ、openメソッド等で例外発生
	 */
	public TMBufferedReader(File file, String charsetName)
			throws UnsupportedEncodingException, FileNotFoundException {
		// The file is opened here, so a missing file throws FileNotFoundException. Closing this
		// reader also closes the file stream.
		super(new InputStreamReader(new FileInputStream(file), charsetName));
	}
}
