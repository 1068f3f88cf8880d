/*
 * Gson-based helpers that turn JSON text into objects and back, plus plain stream and file
 * input/output for JSON text. Each parse method builds a new default Gson, catches any exception,
 * prints its stack trace and yields null, so callers must check for null rather than catch.
 * readJson and writeJson do not parse; they only move raw characters between a stream or file and
 * a string.
 */
package com.lc.jiwo.app.net.xutl3_http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.jiwo.app.entity.BaseBean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.LinkedList;

public class JsonImp implements Serializable {

	private static final long serialVersionUID = -8274719771115742712L;

	/**
	 * Serializes the fields of this instance, including those of any subclass, with default Gson
	 * settings.
	 */
	public String toJson() {
		return new Gson().toJson(this);
	}

	/**
	 * 把一个json字符串 转化为指定类型的对象
	 * 
	 * @param json
	 *            json格式的字符串
	 * @return 如果转化成功，返回对象；转化失败则返回null
	 */
	public static <T> T toObject(String json, Class<T> cls) {
		// Stays null if Gson throws, so a parse failure and a JSON literal null both give null to
		// the caller.
		T t = null;
		try {
			t = new Gson().fromJson(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return t;
	}

	/**
	 * Takes a full generic Type (for example one built with TypeToken) so that parameterized
	 * targets such as List<Foo> can be produced; the result is cast unchecked to whatever T the
	 * caller expects.
	 */
	public static <T> T toList(String json, Type listType) {
		T t = null;
		try {
			t = new Gson().fromJson(json, listType);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return t;
	}

	/**
	 * 把一个jsonArray对象 转化为List<T>对象
	 * 
	 * @param jsonArray
	 * @return
	 */
	public static <T> LinkedList<T> toLinkList(String jsonArray) {
		LinkedList<T> list = null;
		try {
			Type type = new TypeToken<LinkedList<T>>() {
			}.getType();
			list = new Gson().fromJson(jsonArray, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}
	
	/**
	 * Unlike toObject, the caught exception is not returned early; beanbase stays null, so the
	 * outcome is the same. The Type must describe a BaseBean or the assignment fails at runtime.
	 */
	public static BaseBean parseJson(String jsonArray, Type type) {
		BaseBean beanbase = null;
		try {
			beanbase = new Gson().fromJson(jsonArray, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return beanbase;
	}
	
	public static Object parseJsonToObj(String jsonArray, Type type) {
		Object beanbase = null;
		try {
			beanbase = new Gson().fromJson(jsonArray, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return beanbase;
	}

	/**
	 * 转换 javaBean Object为 json
	 * 
	 * @param obj
	 * @return
	 */
	public static String toJsonFromObj(Object obj) {
		try {
			return new Gson().toJson(obj);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 对象转json
	 * @param src
	 * @param type
	 * @return
	 */
	public static String toJson(Object src, Type type){
		try {
			return new Gson().toJson(src, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 读取json
	 * 
	 * @param is读取
	 *            InputStream 流
	 * @return 返回已读取的内容组成的String对象，读取失败时返回失败前已读取的部分
	 */
	public static String readJson(InputStream is) {
		BufferedReader bufferedReader = null;
		StringBuffer data = new StringBuffer();
		String line;
		try {
			bufferedReader = new BufferedReader(
					new InputStreamReader(is));
			// readLine strips line terminators and nothing is re-inserted, so "{\n\"a\":1\n}"
			// comes back as "{\"a\":1}". On an IOException the text read so far is still returned.
			while ((line = bufferedReader.readLine()) != null) {
				data.append(line);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException e3) {
				e3.printStackTrace();
			}
		}
		return data.toString();
	}

	/**
	 * 写入json字符串
	 * 
	 * @param json写入的json字符串
	 *            写入的json字符串
	 * @param fileName写入的json字符串
	 *            生成的文件的文件名(不需要打上.json后缀)。
	 */
	public static void writeJson(String path, Object json, String fileName) {
		BufferedWriter bufWriter = null;
		// Path and name are joined as-is, so path must end with a separator: "/data/" + "cfg"
		// gives "/data/cfg.json".
		File file = new File(path + fileName + ".json");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		try {
			// FileWriter without append truncates any existing file. json must be non-null: its
			// toString() is written, and a NullPointerException is not caught here.
			bufWriter = new BufferedWriter(new FileWriter(file));
			bufWriter.write(json.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufWriter != null) {
					bufWriter.close();
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
	}

}
