/*
 * Static string helpers that share no state: counting and splitting on separators, cutting at
 * delimiter characters, reducing a URL to its path, extracting digits, and checking, masking or
 * shortening text. Each method works on its arguments alone and returns a new value. Most use
 * their String arguments without a null check, so a null argument throws unless the method tests
 * for it first.
 */
package cc.game.emu_psp.test.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StrUtils {
	final static String digits = "0123456789ABCDEF";

	public final static String	DEFAULT_ENCODE	= "utf8";
	
	
	/**
	 * Each search restarts just past the previous match, so matches never overlap:
	 * countStr("aaaa", "aa") is 2. An empty or null dst returns 0, which also stops the loop from
	 * matching forever.
	 */
	public static int countStr(String src, String dst) {
		if(dst == null || dst.length() == 0) {
			return 0;
		}
		int count = 0;
		int off;
		while(true) {
			off = src.indexOf(dst);
			if(off == -1) {
				break;
			}
			count++;
			src = src.substring(off + dst.length());
		}
		return count;
	}
	
	public static String removeHost(String url) {
		if(url.startsWith("http://")) {
			url = url.substring(7);
		}else if(url.startsWith("https://")){
			url = url.substring(8);
		}
		for(int i=0;i<url.length();i++) {
			if(url.charAt(i) == '/') {
				url = url.substring(i);
				break;
			}
		}
		return url;
	}


	public static boolean isEmptyLetter(char c) {
		return c == ' ' || c == '\t' || c == '\n' || c == '\r';
	}
	
	/**
	 * 跳过所有的空字符
	 * @param str
	 * @return 非空字符的起始下标
	 */
	public static int skipEmptyLetters(final String str) {
		return skipEmptyLetters(str, 0);
	}
	
	/**
	 * 跳过所有的空字符
	 * @param str
	 * @param bOff
	 * @return 非空字符的起始下标
	 */
	public static int skipEmptyLetters(final String str, int bOff) {
		// Returns str.length() when only empty letters remain, so callers must compare the result
		// with the length before indexing.
		int i = bOff;
		while(i < str.length()) {
			if(!isEmptyLetter(str.charAt(i))) {
				break;
			}
			i++;
		}
		return i;
	}
	
	public static String removeSuffix(String str) {
		int i = str.lastIndexOf('.');
		if(i < 0) {
			return str;
		}
		return str.substring(0, i);
	}
	
	/**
	 * Removes every carriage return, not only those at line ends, and then trims.
	 */
	public static String formatStr(String str) {
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<str.length();i++) {
			char c = str.charAt(i);
			if(c != '\r'){
				sb.append(c);
			}
		}
		return sb.toString().trim();
	}
	
	/**
	 * Any single character in seps splits the string. A separator at the very end adds no trailing
	 * piece, because i then passes the end. With allowEmpty, "a,,b" on "," gives [a, , b]; without
	 * it, the result is [a, b].
	 */
	public static List<String> splitStr(String str, String seps, boolean allowEmpty) {
		List<String> strings = new ArrayList<String>();
		
		int i = 0;
		while(i < str.length()) {
			int j = i;
			while(j < str.length()) {
				if(seps.indexOf(str.charAt(j)) != -1) {
					break;
				}
				j++;
			}
			if(allowEmpty || j > i) {
				String s = str.substring(i, j);
				strings.add(s);
			}
			i = j + 1;
		}

		return strings;
	}
	
	public static List<String> splitStrWithSepStr(String str, String sepStr, boolean allowEmpty) {
		List<String> strings = new ArrayList<String>();
		
		int i = 0;
		while(i < str.length()) {
			
			int idx = str.indexOf(sepStr, i);
			// The text after the last separator is always added, even without allowEmpty. It
			// cannot be empty here because i is still before the end.
			if(idx == -1) {
				strings.add(str.substring(i));
				break;
			}
			
			if(allowEmpty || idx > i) {
				String s = str.substring(i, idx);
				strings.add(s);
			}
			i = idx + sepStr.length();
		}

		return strings;
	}
	
	/**
	 * 以<args>中的任何一个字符为结束结尾，将源字符串裁剪
	 * example: trimStr("abc*def", "*")为"abc"
	 * @param srcStr
	 * @param endsWithSingleStr 
	 */
	public static String trimStr(String srcStr, String endsWithSingleStr) {
		for(int i=0;i<srcStr.length();i++) {
			if(endsWithSingleStr.indexOf(srcStr.charAt(i)) != -1) {
				return srcStr.substring(0, i);
			}
		}
		return srcStr;
	}
	
	public static String retriveDigit(String srcStr) {
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<srcStr.length();i++) {
			char c = srcStr.charAt(i);
			if(c >= '0' && c <= '9') {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public static String getSubStr(String str, int start, int end) {
		start = start < 0 ? 0 : start; 
		end = end > str.length() ? str.length() : end;
		return str.substring(start, end);
	}
    
    /**
     * 提取出第一个空格前的字符作为标识符
     * @param cmd 命令字符串
     * @return
     */
    public static String retrF(String cmd) {
    	// Trimming first keeps leading spaces from making the result empty.
    	cmd = cmd.trim();
        int i = cmd.indexOf(' ');
        if (i == -1) {
            return cmd;
        }
        return cmd.substring(0, i);
    }
    
    public static String changeNullStr(final String str) {
    	if("null".equals(str)) {
    		return "";
    	}
    	return str;
    }
    
    /**
     * sep goes only between items, so [a, b] with ',' gives "a,b" and an empty list gives "".
     */
    public static String listToStr(List<String> strList, char sep, boolean dontReturnNull) {
		if(strList == null && dontReturnNull) {
			return "";
		}
    	if(strList == null && !dontReturnNull) {
    		return null;
    	}
    	StringBuilder sb = new StringBuilder();
    	for(int i=0;i<strList.size();i++) {
    		sb.append(strList.get(i));
    		if(i < strList.size() - 1)
    			sb.append(sep);
    	}
    	return sb.toString();
    }
    
    //首字母大写
    public static String capitalize(String s) { 
		if(s == null || s.length()==0) { 
			return "";
			}
		char first = s.charAt(0); 
		if (Character.isUpperCase(first)) { 
			return s;
			} else {
				return (new StringBuilder(s.length())) .append(Character.toUpperCase(first)) 
						.append(s.substring(1))
						.toString();
				} 
		}
    
    /**
     * 验证是否是数字
     */
    public static boolean isNumeric(String text) {
        // The * quantifier also matches an empty string, so "" counts as numeric.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(text).matches();
    }
    
    /**
     * 身份证号验证
     */
    public static boolean isValidIDCard(String number) {
        if(TextUtils.isEmpty(number) || number.length() != 18) {
            return false;
        }
        
        // Only the first 17 characters must be digits; the 18th is not checked.
        String idCardNumber = number.substring(0, 17);
        if(!isNumeric(idCardNumber)) {
            return false;
        }
        return true;
    }

	public static String idCardWithAsterisk(String number) {
		if(TextUtils.isEmpty(number) || number.length() != 18) {
			return number;
		}
		// Keeps the first 6 and last 3 characters and puts six asterisks in place of the middle 9,
		// which gives 15 characters.
		return number.substring(0, 6) + "******" + number.substring(15);
	}

    /**
     * 字符串截取后显示（截取前length个字符）
     */
    public static String subStringEllipsizeEnd(String text, int length) {
        if (TextUtils.isEmpty(text) || text.length() <= length) {
            return text;
        }
        return text.substring(0, length) + "...";
    }
    
    /**
     * 判断字符串是否含有中文汉字
     */
    public static boolean isContainChinese(String str) { 
        // The class spans U+4E00 to U+9FA5, and one match anywhere is enough.
        String regEx = "[\u4e00-\u9fa5]"; 
        Pattern p = Pattern.compile(regEx); 
        Matcher m = p.matcher(str); 
        if (m.find()) { 
            return true; 
        } 
        return false; 
    } 
}
