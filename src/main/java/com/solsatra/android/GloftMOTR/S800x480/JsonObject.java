/*
 * Parses a small JSON dialect into parallel key and value arrays and writes it back out as text.
 * Scalars are stored as Strings with their quotes removed, nested objects as JsonObject and arrays
 * as Object[], so getString, getInt and getArray cast to match. Parsing works on index ranges:
 * parseMembers finds each key, findValueEnd finds where its value stops, and parseValue turns that
 * range into a value, recursing for objects and arrays. Keys are unique, because put replaces the
 * value of a key that already exists.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class JsonObject {

	int count;
	String keys[];
	private Object values[];

	public JsonObject() {
		count = 0;
		keys = new String[10];
		values = new Object[10];
	}

	public JsonObject(String json) {

		parseJson(json);
	}

	private static void appendValue(StringBuffer sb,
			Object value) {
		// strings are quoted unless they hold digits only, an object or an array
		boolean quoted = value.toString().equals(value);
		if (quoted) {
			String s = value.toString();
			// An empty string counts as non-numeric, so it is quoted.
			boolean isNumeric = s.length() != 0;
			for (int i = 0; i < s.length(); i++)
				if (!Character.isDigit(s.charAt(i))) {
					isNumeric = false;
					break;
				}

			quoted = !isNumeric
					&& !value.toString().startsWith(
							"{")
					&& !value.toString().startsWith(
							"[");
		}
		if (quoted)
			sb.append("\"");
		sb.append(value);
		if (quoted)
			sb.append("\"");
	}

	private int indexOfKey(String key) {

		if (key != null) {
			for (int i = 0; i < count; i++)
				if (keys[i].equals(key))
					return i;

		} else {
			return -1;
		}
		return -1;
	}

	/**
	 * Drops the character before end as well as trimming, because end is one past a closing quote
	 * or past a terminating comma, brace or bracket.
	 */
	private static String trimmedSubstring(String s, int start,
			int end) {
		if (end <= start)
			return "";
		else
			return s.substring(start, end - 1).trim();
	}

	private void parseMembers(String json, int start, int limit) {
		// Any exception ends parsing and keeps the members already put. For example, a value with
		// no end makes findValueEnd return -1; that key is stored as "", and the next key search
		// reads charAt(-1) and throws.
		try {
			do {
				StringBuffer sb = new StringBuffer();
				String key = null;
				boolean inString = false;
				boolean escaped = false;
				int pos = start;
				// Characters outside quotes, such as braces, commas and colons, are skipped.
				// Either quote character opens or closes a key, and the loop leaves pos on the
				// closing quote.
				while (key == null && pos < limit) {
					char c = json.charAt(pos);
					if (escaped) {
						switch (c) {
						default:
							sb.append(c);
							break;
						case 'b':
							sb.append('\b');
							break;
						case 'f':
							sb.append('\f');
							break;
						case 'n':
							sb.append('\n');
							break;
						case 'r':
							sb.append('\r');
							break;
						case 't':
							sb.append('\t');
							break;
						}
						escaped = false;
						pos++;
					} else
						switch (c) {
						default:
							if (inString)
								sb.append(c);
							pos++;
							break;
						case '"':
						case '\'':
							inString = !inString;
							if (!inString) {
								key = sb.toString();
								break;
							}
							pos++;
							break;

						case '\\':
							escaped = true;
							pos++;
							break;
						}
				}
				if (key == null)
					break;
				// Steps past the key's closing quote, where the loop above stopped. In {"a":12,"b":"x"}
				// key a gives valueStart 4 (the colon); findValueEnd returns 8 and the value is "12".
				int valueStart = pos + 1;
				start = findValueEnd(json, valueStart, limit);
				put(key, parseValue(json, valueStart, start));
			} while (true);
		} catch (Exception ex) {
			return;
		}
	}

	// returns the index just past the value starting at pos, or -1
	private static int findValueEnd(String json, int pos, int limit) {
		// inState is 0 outside any value, the quote character inside a string, or the opening
		// bracket. depth counts only the bracket kind that opened the value. Separators and
		// closers seen before any other character do not end the value, so a leading colon or
		// comma is stepped over.
		boolean nonSpace = false;
		int depth = 0;
		char inState = 0;
		for (; pos < limit; pos++) {
			char c = json.charAt(pos);
			if (c != ' ' && c != ':' && c != ',' && c != '}' && c != ']')
				nonSpace = true;
			switch (c) {

			case '"':
			case '\'':
				if (inState == 0)
					inState = c;
				else if (c == inState)
					return pos + 1;
				break;

			case ',':
				if (inState == 0 && nonSpace)
					return pos + 1;
				break;

			case '[':
			case '{':
				if (inState != 0 && inState != c)
					break;
				depth++;
				inState = c;
				break;

			case '\\':
				// Skips the escaped character so that an escaped quote does not close a string.
				pos++;
				break;

			case ']':
				if (inState == '[')
					depth--;
				if (depth == 0 && nonSpace && inState != '"')
					return pos + 1;
				break;

			case '}':
				if (inState == '{')
					depth--;
				if (depth == 0 && nonSpace && inState != '"')
					return pos + 1;
				break;
			}
		}
		return -1;
	}

	private Object parseValue(String json, int start, int limit) {
		int i = start;
		char c = 0;
		do {
			if (i >= limit)
				break;
			c = json.charAt(i);
			if (c != ' ' && c != ':' && c != ',')
				break;
			i++;
		} while (true);
		// A string's closing quote is cut off by trimmedSubstring. An object's range, including
		// its closing brace, is handed whole to a new JsonObject.
		switch (c) {
		default:
			return trimmedSubstring(json, i, limit);

		case '"':
		case '\'':
			return trimmedSubstring(json, i + 1,
					limit);

		case '{':
			return new JsonObject(json.substring(i,
					limit));

		case '[':
			// Counts the elements first to size the array, then parses each range between
			// successive ends. For {"json":[1,2]} the ends fall after the comma and after the
			// bracket, giving the elements "1" and "2". For [] the first search finds nothing, so
			// the array is empty.
			int p = i + 1;
			int itemCount = -1;
			int next = p;
			do {
				next = findValueEnd(json, next, limit);
				itemCount++;
			} while (next != -1);
			if (itemCount < 0)
				return null;
			Object items[] = new Object[itemCount];
			next = findValueEnd(json, p, limit);
			int index = 0;
			for (; next >= 0; index++) {
				items[index] = parseValue(json, p, next);
				p = next;
				next = findValueEnd(json, next, limit);
			}

			return items;
		}
	}

	public final int getInt(String name) {
		Object value = get(name);
		if (value == null)
			throw sneakyThrow(new Exception(
					(new StringBuffer(
							"Key not found: "))
							.append(name)
							.toString()));
		// Fractions are truncated by cutting at the point, so "3.9" gives 3 and "-2.5" gives -2. A
		// value that is not a String fails the cast.
		String text = (String) value;
		int point = text.indexOf('.');
		if (point != -1)
			text = text.substring(0, point);
		return Integer.parseInt(text);
	}

	public final String getString(String name) {
		Object value = get(name);
		if (value == null)
			throw sneakyThrow(new Exception(
					(new StringBuffer(
							"Key not found: "))
							.append(name)
							.toString()));
		else
			return value.toString();
	}

	public final void parseJson(String json) {
		if (json == null) {
			return;
		} else {
			count = 0;
			keys = new String[10];
			values = new Object[10];
			// A top-level array is wrapped as the member "json", so it is read back under that
			// key.
			json = json.startsWith("[") ? (new StringBuffer(
					"{\"json\":")).append(json)
					.append("}").toString()
					: json;
			parseMembers(json, 0, json.length());
			return;
		}
	}

	public final void putInt(String name, int value) {
		put(name, String.valueOf(value));
	}

	public final boolean hasKey(String key) {
		return indexOfKey(key) != -1;
	}

	public final void put(String key, Object value) {
		int idx = indexOfKey(key);
		if (idx != -1) {
			values[idx] = value;
		} else {
			keys[count] = key;
			values[count] = value;
			count++;
			// Grows by five as soon as the arrays are full, so keys[count] can always be written
			// on the next insert; the tenth new key grows them to 15.
			if (count == keys.length) {
				String newKeys[] = new String[count + 5];
				Object newValues[] = new Object[count + 5];
				System.arraycopy(keys, 0, newKeys, 0,
						count);
				System.arraycopy(values, 0,
						newValues, 0, count);
				keys = newKeys;
				values = newValues;
			}
		}
	}

	public final Object get(String key) {
		int idx = indexOfKey(key);
		if (idx != -1)
		{
			return values[idx];
		} else {
			return null;
		}
	}

	public final JsonObject[] getArray(String name) {
		Object value = get(name);
		if (value == null)
			throw sneakyThrow(new Exception(
					(new StringBuffer(
							"Key not found: "))
							.append(name)
							.toString()));
		// Every element must be a JsonObject, so an array of scalars fails the cast.
		Object items[] = (Object[]) value;
		JsonObject objects[] = new JsonObject[items.length];
		for (int i = 0; i < items.length; i++)
			objects[i] = (JsonObject) items[i];

		return objects;
	}

	public final String toString() {

		StringBuffer sb = new StringBuffer();
		sb.append("{");
		for (int i = 0; i < count; i++) {
			sb.append("\"");
			sb.append(keys[i]);
			sb.append("\": ");
			Object value = values[i];
			if (value.getClass().isArray()) {
				Object values[] = (Object[]) value;
				sb.append("[");
				for (int j = 0; j < values.length; j++) {
					appendValue(sb, values[j]);
					if (j < values.length - 1)
						sb.append(", ");
				}

				sb.append("]");
			} else {
				appendValue(sb, value);
			}
			if (i < count - 1)
				sb.append(", ");
		}

		sb.append("}");
		return sb.toString();
	}

	// throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked and erased, so the original exception is thrown unchanged. The
		// RuntimeException return type only lets callers write throw, so the compiler sees that
		// path end.
		throw (T) thrown;
	}
}
