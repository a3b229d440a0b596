/*
 * Build step run right after aapt. aapt 1 always gives attr the first type id and numbers the other
 * types by its own order, while the hand-written com.quadavo.mxxy.outcenter.R fixes other numbers.
 * This gives every type the id that R names: in resources.arsc (type names, type chunks and every
 * reference inside entries), in each compiled XML of the apk and in aapt's generated R.java. It stops
 * with an error when the generated ids then differ from the hand-written ones.
 * Usage: java tools/ResourceTypeIds.java <apk> <hand-written R.java> <generated R.java>
 */
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ResourceTypeIds
{
	private static final Pattern ENTRY = Pattern.compile("class (\\w+)|(\\w+)\\s*=\\s*0x7f(\\w\\w)(\\w{4})");
	/** Old type id to new type id. */
	private static final int[] newType = new int[256];
	private static ByteBuffer buf;

	public static void main(String[] args) throws Exception
	{
		Map<String, Integer> wanted = ids(Files.readString(Path.of(args[1])));
		Path generatedR = Path.of(args[2]);
		String generated = Files.readString(generatedR);
		try (FileSystem apk = FileSystems.newFileSystem(Path.of(args[0]), Map.of("compressionMethod", "STORED")))
		{
			Path arsc = apk.getPath("resources.arsc");
			load(arsc);
			int pkg = 12 + buf.getInt(16); // the package follows the table header and the global string pool
			int typeStrings = pkg + buf.getInt(pkg + 268);
			int offsets = typeStrings + buf.getShort(typeStrings + 2);
			int[] old = new int[buf.getInt(typeStrings + 8)];
			mapTypes(wanted, ids(generated), old.length);
			for (int i = 0; i < old.length; i++)
				old[i] = buf.getInt(offsets + 4 * i);
			for (int i = 0; i < old.length; i++)
				buf.putInt(offsets + 4 * (newType[i + 1] - 1), old[i]);
			walk(0, buf.limit());
			Files.write(arsc, buf.array());
			for (Path xml : Files.walk(apk.getPath("/")).filter(p -> p.toString().endsWith(".xml") && !p.startsWith("/assets")).collect(Collectors.toList()))
			{
				load(xml);
				walk(0, buf.limit());
				Files.write(xml, buf.array());
			}
		}
		Matcher m = Pattern.compile("0x7f(\\w\\w)").matcher(generated);
		generated = m.replaceAll(r -> String.format("0x7f%02x", newType[Integer.parseInt(r.group(1), 16)]));
		Files.writeString(generatedR, generated);
		if (!ids(generated).equals(wanted))
			throw new IllegalStateException("resource ids differ from the hand-written R: " + ids(generated) + " != " + wanted);
	}

	/** Reads each "class/name" of an R.java with its id. */
	private static Map<String, Integer> ids(String rJava)
	{
		Map<String, Integer> ids = new TreeMap<>();
		String type = "";
		for (Matcher m = ENTRY.matcher(rJava); m.find(); )
		{
			if (m.group(1) != null)
				type = m.group(1);
			else
				ids.put(type + "/" + m.group(2), Integer.parseUnsignedInt("7f" + m.group(3) + m.group(4), 16));
		}
		return ids;
	}

	/** Gives each type of the generated R the id of the same type in the hand-written R, the others the free ids in order. */
	private static void mapTypes(Map<String, Integer> wanted, Map<String, Integer> generated, int typeCount)
	{
		boolean[] taken = new boolean[256];
		for (Map.Entry<String, Integer> e : generated.entrySet())
		{
			String type = e.getKey().substring(0, e.getKey().indexOf('/') + 1);
			wanted.entrySet().stream().filter(w -> w.getKey().startsWith(type)).findFirst().ifPresent(w -> {
				newType[e.getValue() >> 16 & 0xff] = w.getValue() >> 16 & 0xff;
				taken[w.getValue() >> 16 & 0xff] = true;
			});
		}
		int free = 1;
		for (int old = 1; old <= typeCount; old++)
		{
			if (newType[old] != 0)
				continue;
			while (taken[free])
				free++;
			newType[old] = free;
			taken[free] = true;
		}
	}

	private static void load(Path file) throws Exception
	{
		buf = ByteBuffer.wrap(Files.readAllBytes(file)).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** Renumbers the chunks between start and end: res table, package, type spec, type, XML tree and resource map. */
	private static void walk(int start, int end)
	{
		for (int pos = start; pos < end; pos += buf.getInt(pos + 4))
		{
			int header = buf.getShort(pos + 2);
			switch (buf.getShort(pos))
			{
				case 0x0002: // table
				case 0x0003: // XML tree
				case 0x0200: // package
					walk(pos + header, pos + buf.getInt(pos + 4));
					break;
				case 0x0202: // type spec
					buf.put(pos + 8, (byte) newType[buf.get(pos + 8)]);
					break;
				case 0x0201: // type
					buf.put(pos + 8, (byte) newType[buf.get(pos + 8)]);
					for (int i = 0; i < buf.getInt(pos + 12); i++)
					{
						int offset = buf.getInt(pos + header + 4 * i);
						if (offset != -1)
							entry(pos + buf.getInt(pos + 16) + offset);
					}
					break;
				case 0x0180: // resource map
					for (int p = pos + header; p < pos + buf.getInt(pos + 4); p += 4)
						reference(p);
					break;
				case 0x0102: // start tag
					int ext = pos + header;
					for (int i = 0; i < buf.getShort(ext + 12); i++)
						value(ext + buf.getShort(ext + 8) + buf.getShort(ext + 10) * i + 12);
					break;
				default:
			}
		}
	}

	private static void entry(int e)
	{
		int size = buf.getShort(e);
		if ((buf.getShort(e + 2) & 1) == 0)
		{
			value(e + size);
			return;
		}
		reference(e + 8);
		for (int i = 0; i < buf.getInt(e + 12); i++)
		{
			reference(e + size + 12 * i);
			value(e + size + 12 * i + 4);
		}
	}

	/** A Res_value: its data is renumbered when it is a reference or an attribute. */
	private static void value(int v)
	{
		int dataType = buf.get(v + 3);
		if (dataType == 1 || dataType == 2 || dataType == 7 || dataType == 8)
			reference(v + 4);
	}

	private static void reference(int r)
	{
		if ((buf.getInt(r) >>> 24) == 0x7f)
			buf.put(r + 2, (byte) newType[buf.get(r + 2)]);
	}
}
