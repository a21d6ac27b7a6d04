/*
 * Stand-in for the B4A RandomAccessFile library: written from the project's callers (storemanager),
 * not from the B4A library. A real java.io.RandomAccessFile.
 * WriteB4XObject/ReadB4XObject use an object encoding of this stand-in (not the B4A one):
 *   record  = magic "SBO1", int payload length, payload
 *   payload = one value: a tag byte, then
 *     'N' null | 'S' string (int length, UTF-8 bytes) | 'I' int | 'J' long | 'D' double | 'F' float
 *     'Z' boolean | 'H' short | 'B' byte | 'C' char | 'b' byte[] (int length, bytes)
 *     'M' map (int count, key and value pairs; read back as Map.MyMap)
 *     'L' list (int count, items; read back as ArrayList)
 *     'O' object of the program's own types, e.g. main._linktype (class name string, int count,
 *         field name string and value pairs): stored by class name and public fields, restored by
 *         reflection (public no-argument constructor, public fields set by name).
 * All numbers are big-endian.
 */
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class RandomAccessFile {
	private static final byte[] MAGIC = { 'S', 'B', 'O', '1' };
	private static final int MAX_DEPTH = 64;

	/** The position after the last read or write. */
	public long CurrentPosition;
	private java.io.RandomAccessFile file;

	public void Initialize(String dir, String fileName, boolean readOnly) throws IOException {
		file = new java.io.RandomAccessFile(new java.io.File(dir, fileName), readOnly ? "r" : "rw");
		CurrentPosition = 0;
	}

	public void WriteB4XObject(Object value, long position) throws IOException {
		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		writeValue(new DataOutputStream(payload), value, 0);
		ByteArrayOutputStream record = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(record);
		out.write(MAGIC);
		out.writeInt(payload.size());
		payload.writeTo(out);
		out.flush();
		file.seek(position);
		file.write(record.toByteArray());
		CurrentPosition = position + record.size();
	}

	public Object ReadB4XObject(long position) throws IOException {
		file.seek(position);
		byte[] magic = new byte[MAGIC.length];
		file.readFully(magic);
		for (int i = 0; i < MAGIC.length; i++)
			if (magic[i] != MAGIC[i])
				throw new IOException("not an object record at position " + position);
		int length = file.readInt();
		if (length < 0 || length > file.length() - file.getFilePointer())
			throw new IOException("damaged object record at position " + position);
		byte[] payload = new byte[length];
		file.readFully(payload);
		Object value = readValue(new DataInputStream(new ByteArrayInputStream(payload)), 0);
		CurrentPosition = position + MAGIC.length + 4 + length;
		return value;
	}

	public void Flush() throws IOException {
		file.getFD().sync();
	}

	public void Close() throws IOException {
		file.close();
	}

	private static void writeString(DataOutputStream out, String s) throws IOException {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.writeInt(b.length);
		out.write(b);
	}

	private static String readString(DataInputStream in) throws IOException {
		int n = in.readInt();
		if (n < 0 || n > in.available())
			throw new IOException("damaged string in object record");
		byte[] b = new byte[n];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	private static int readCount(DataInputStream in) throws IOException {
		int n = in.readInt();
		if (n < 0 || n > in.available())
			throw new IOException("damaged count in object record");
		return n;
	}

	private static void writeValue(DataOutputStream out, Object v, int depth) throws IOException {
		if (depth > MAX_DEPTH)
			throw new IOException("object nesting too deep (a cycle?)");
		if (v instanceof AbsObjectWrapper)
			v = ((AbsObjectWrapper<?>) v).getObjectOrNull();
		if (v == null) {
			out.writeByte('N');
		} else if (v instanceof String) {
			out.writeByte('S');
			writeString(out, (String) v);
		} else if (v instanceof Integer) {
			out.writeByte('I');
			out.writeInt((Integer) v);
		} else if (v instanceof Long) {
			out.writeByte('J');
			out.writeLong((Long) v);
		} else if (v instanceof Double) {
			out.writeByte('D');
			out.writeDouble((Double) v);
		} else if (v instanceof Float) {
			out.writeByte('F');
			out.writeFloat((Float) v);
		} else if (v instanceof Boolean) {
			out.writeByte('Z');
			out.writeBoolean((Boolean) v);
		} else if (v instanceof Short) {
			out.writeByte('H');
			out.writeShort((Short) v);
		} else if (v instanceof Byte) {
			out.writeByte('B');
			out.writeByte((Byte) v);
		} else if (v instanceof Character) {
			out.writeByte('C');
			out.writeChar((Character) v);
		} else if (v instanceof byte[]) {
			byte[] b = (byte[]) v;
			out.writeByte('b');
			out.writeInt(b.length);
			out.write(b);
		} else if (v instanceof java.util.Map) {
			java.util.Map<?, ?> m = (java.util.Map<?, ?>) v;
			out.writeByte('M');
			out.writeInt(m.size());
			for (java.util.Map.Entry<?, ?> e : m.entrySet()) {
				writeValue(out, e.getKey(), depth + 1);
				writeValue(out, e.getValue(), depth + 1);
			}
		} else if (v instanceof java.util.List) {
			java.util.List<?> l = (java.util.List<?>) v;
			out.writeByte('L');
			out.writeInt(l.size());
			for (Object item : l)
				writeValue(out, item, depth + 1);
		} else {
			Class<?> c = v.getClass();
			checkOwnType(c);
			ArrayList<Field> fields = new ArrayList<Field>();
			for (Field f : c.getFields())
				if (!Modifier.isStatic(f.getModifiers()))
					fields.add(f);
			out.writeByte('O');
			writeString(out, c.getName());
			out.writeInt(fields.size());
			for (Field f : fields) {
				writeString(out, f.getName());
				try {
					writeValue(out, f.get(v), depth + 1);
				} catch (IllegalAccessException e) {
					throw new IOException(e);
				}
			}
		}
	}

	private static Object readValue(DataInputStream in, int depth) throws IOException {
		if (depth > MAX_DEPTH)
			throw new IOException("object nesting too deep");
		int tag = in.readUnsignedByte();
		switch (tag) {
		case 'N':
			return null;
		case 'S':
			return readString(in);
		case 'I':
			return in.readInt();
		case 'J':
			return in.readLong();
		case 'D':
			return in.readDouble();
		case 'F':
			return in.readFloat();
		case 'Z':
			return in.readBoolean();
		case 'H':
			return in.readShort();
		case 'B':
			return in.readByte();
		case 'C':
			return in.readChar();
		case 'b': {
			byte[] b = new byte[readCount(in)];
			in.readFully(b);
			return b;
		}
		case 'M': {
			int n = readCount(in);
			Map.MyMap m = new Map.MyMap();
			for (int i = 0; i < n; i++) {
				Object k = readValue(in, depth + 1);
				m.put(k, readValue(in, depth + 1));
			}
			return m;
		}
		case 'L': {
			int n = readCount(in);
			ArrayList<Object> l = new ArrayList<Object>(n);
			for (int i = 0; i < n; i++)
				l.add(readValue(in, depth + 1));
			return l;
		}
		case 'O': {
			String className = readString(in);
			Object o;
			Class<?> c;
			try {
				c = Class.forName(className, false, RandomAccessFile.class.getClassLoader());
				checkOwnType(c);
				o = c.getConstructor().newInstance();
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				throw new IOException("cannot restore object of type " + className, e);
			}
			int n = readCount(in);
			for (int i = 0; i < n; i++) {
				String name = readString(in);
				Object value = readValue(in, depth + 1);
				Field f;
				try {
					f = c.getField(name);
				} catch (NoSuchFieldException e) {
					continue; // a field the type no longer has
				}
				int mod = f.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isFinal(mod))
					continue;
				try {
					f.set(o, value);
				} catch (Exception e) {
					throw new IOException("cannot restore field " + className + "." + name, e);
				}
			}
			return o;
		}
		default:
			throw new IOException("unknown value tag " + tag + " in object record");
		}
	}

	/** Only the program's own types are stored field by field: no platform classes. */
	private static void checkOwnType(Class<?> c) throws IOException {
		String n = c.getName();
		boolean platform = n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.")
				|| n.startsWith("androidx.") || n.startsWith("dalvik.") || n.startsWith("sun.")
				|| n.startsWith("jdk.") || n.startsWith("com.android.");
		boolean constructible;
		try {
			Constructor<?> k = c.getConstructor();
			constructible = Modifier.isPublic(c.getModifiers()) && !Modifier.isAbstract(c.getModifiers()) && k != null;
		} catch (NoSuchMethodException e) {
			constructible = false;
		}
		if (platform || !constructible || c.isArray())
			throw new IOException("cannot store objects of type " + n);
	}
}
