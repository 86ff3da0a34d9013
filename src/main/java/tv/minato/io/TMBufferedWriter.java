package tv.minato.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * 出力ファイルのエンコードをUTF-8（デフォルト）に設定できるBufferedWriterのサブクラスです.<br />
 * 複数行にわたる文字列を出力する場合は{@link #writeLine(String)}を使用します.
 */
public class TMBufferedWriter extends BufferedWriter {

	/** デフォルトの改行文字列. */
	private static final String DEFAULT_LINE_SEPARATOR = "\n";

	/** 改行文字列 */
	private String lineSeparator = DEFAULT_LINE_SEPARATOR;

	/**
	 * コンストラクタです.
	 * @param file ファイル
	 * @throws UnsupportedEncodingException コンストラクタ、openメソッド等で例外発生
	 * @throws FileNotFoundException コンストラクタ、openメソッド等で例外発生
	 */
	public TMBufferedWriter(File file)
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
	public TMBufferedWriter(File file, String charsetName)
			throws UnsupportedEncodingException, FileNotFoundException {
		// append is false, so an existing file is truncated when the writer is created.
		super(new OutputStreamWriter(
				new FileOutputStream(file, false), charsetName));
	}

	/**
	 * 1行を出力します.<br />
	 * 1行目を出力した後に改行し、さらに2行目以降の出力をする場合はこのメソッドを使用してください.<br />
	 * @param str 1行の文字列
	 * @throws IOException BufferedWriterのwriteメソッドで例外発生
	 */
	public void writeLine(String str) throws IOException {
		// writeLine("a") writes "a\n" with the default separator. Text is buffered until flush or
		// close.
		super.write(str);
		newLine();
	}

	/**
	 * 改行をします（保持している改行文字列を使用します）
	 * @throws IOException BufferedWriterのwriteメソッドで例外発生
	 */
	@Override
	public void newLine() throws IOException {
		// This always writes the stored separator ("\n" by default) rather than the platform
		// separator, so the output is the same on every OS.
		super.write(lineSeparator);
	}

}
