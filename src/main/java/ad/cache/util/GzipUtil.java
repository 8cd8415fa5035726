/*
 * Decompresses a whole gzip byte array into a new byte array held in memory.
 */
package ad.cache.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class GzipUtil {
	public static byte[] gunzip(byte[] data){

		// Null or empty input is returned unchanged, without being decompressed.
		if(data == null || data.length == 0){
			return data;
		}

		// 创建一个新的 byte 数组输出流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 创建一个 原先gunzip 字节数组输入流
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		GZIPInputStream gin = null;
		byte[] buff = new byte[1024];
		byte[] result = null;
		try {
			gin = new GZIPInputStream(in);
			int num = 0;
			// Copies the data in chunks of up to 1024 bytes until read returns -1 at the end of
			// the stream.
			while ((num = gin.read(buff)) != -1) {
				baos.write(buff, 0, num);
			}
			baos.flush();

			result = baos.toByteArray();
			gin.close();
			in.close();

		} catch (Exception e) {
			// On any failure, such as input that is not gzip, the stack trace is printed and null
			// is returned.
			e.printStackTrace();
		} finally{
			try {
				if(gin != null){
					gin.close();
				}
				in.close();
				baos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
