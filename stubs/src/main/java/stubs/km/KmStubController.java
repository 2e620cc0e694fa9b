package stubs.km;

import java.io.IOException;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.*;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.server.ResponseStatusException;

/**
 * Stand-in for the eip-km service: the endpoints that KmFeignClient calls, on data kept in memory.
 */
@RestController
@ConfigurationProperties("km")
public class KmStubController {

	private final Map<String, String> rights = new HashMap<>();

	private final Map<String, String> properties = new ConcurrentHashMap<>();

	private final Map<String, Map<String, Object>> libraries = new ConcurrentHashMap<>();

	private final Map<String, Map<String, Object>> templates = new ConcurrentHashMap<>();

	private final Map<String, Map<String, Object>> files = new ConcurrentHashMap<>();

	private final Map<String, List<Integer>> histories = new ConcurrentHashMap<>();

	@PostMapping("/sys/sysRoleAuth/v1/getUserRightMapString")
	public Map<String, String> getUserRightMapString() {
		return rights;
	}

	@GetMapping("/sys/sysProperties/v1/setDeleteSetting")
	public void setDeleteSetting(String value, String alias, String name) {
		properties.put(alias, value);
	}

	@GetMapping("/sys/sysProperties/v1/getByAlias")
	public String getByAlias(String alias, String defaultValue) {
		return properties.getOrDefault(alias, defaultValue);
	}

	@PostMapping("/km/folder/v1/save")
	public Map<String, Object> saveFolder(@RequestBody Map<String, Object> data) {
		return store(libraries, data);
	}

	@PostMapping("/km/file/v1/createLibrary")
	public Map<String, Object> createLibrary(String filename, String forderId, String rootType, String id) {
		Map<String, Object> data = new HashMap<>(Map.of("name", filename, "parentId", forderId));
		data.put("id", id);
		return store(libraries, data);
	}

	@GetMapping("/km/file/v1/getFilePath")
	public String getFilePath(String id) {
		Map<String, Object> entry = id == null ? null : libraries.get(id);
		return entry == null ? "" : getFilePath((String) entry.get("parentId")) + "/" + entry.get("name");
	}

	@PutMapping("/km/file/v1/")
	public Map<String, Object> updateLibrary(@RequestBody Map<String, Object> model) {
		return update(libraries, model);
	}

	@GetMapping("/km/file/v1/checkPermission")
	public boolean checkLibraryPermission(String ids, int level) {
		return Arrays.stream(ids.split(",")).allMatch(id -> libraries.containsKey(id)
				&& (int) libraries.get(id).getOrDefault("level", 0) >= level);
	}

	@PostMapping("/kmTemplate/v1/save")
	public Map<String, Object> save(@RequestBody Map<String, Object> data) {
		return store(templates, data);
	}

	@PutMapping("/kmTemplate/v1/update")
	public Map<String, Object> updateTemplate(@RequestBody Map<String, Object> model) {
		return update(templates, model);
	}

	@GetMapping("/kmTemplate/v1/hasTemplateAuth")
	public boolean hasTemplateAuth(String id) {
		return templates.containsKey(id);
	}

	@GetMapping("/kmTemplate/v1/createTemplateThumbnail")
	public void createTemplateThumbnail(String id) {
		find(templates, id).put("thumbnail", id + ".png");
	}

	@GetMapping("/kmTemplateCategory/v1/{id}")
	public Map<String, Object> getCategoryDetails(@PathVariable String id) {
		return Map.of("id", id, "templates", templates.values().stream().filter(t -> id.equals(t.get("categoryId"))).toList());
	}

	@PostMapping("/office/v1/createFileWithStream")
	public void createFileWithStream(String fileId, @RequestParam(defaultValue = "template") String source, @RequestBody byte[] bytes) {
		files.put(source + "/" + fileId, Map.of("fileId", fileId, "source", source, "bytes", bytes));
	}

	@PostMapping("/office/v1/upload")
	public String upload(MultipartFile file) throws IOException {
		String id = UUID.randomUUID().toString();
		createFileWithStream(id, "upload", file.getBytes());
		return id;
	}

	@PostMapping("/km/file/v1/queryFile")
	public Map<String, Object> queryFile(String fileId, String source) {
		return find(files, source + "/" + fileId);
	}

	@GetMapping("/office/v1/createHistory")
	public void createHistory(String fileId, @RequestParam(defaultValue = "template") String source) {
		int size = ((byte[]) queryFile(fileId, source).get("bytes")).length;
		histories.computeIfAbsent(source + "/" + fileId, key -> new Vector<>()).add(size);
	}

	@GetMapping("/office/v1/queryHistory")
	public List<Integer> queryHistory(String fileId, @RequestParam(defaultValue = "template") String source) {
		return histories.getOrDefault(source + "/" + fileId, List.of());
	}

	public Map<String, String> getRights() {
		return rights;
	}

	private static Map<String, Object> store(Map<String, Map<String, Object>> store, Map<String, Object> data) {
		String id = (String) data.computeIfAbsent("id", key -> UUID.randomUUID().toString());
		store.put(id, data);
		return Map.of("state", true, "value", id);
	}

	private static Map<String, Object> update(Map<String, Map<String, Object>> store, Map<String, Object> model) {
		find(store, (String) model.get("id")).putAll(model);
		return Map.of("state", true, "value", model.get("id"));
	}

	private static Map<String, Object> find(Map<String, Map<String, Object>> store, String id) {
		Map<String, Object> entry = id == null ? null : store.get(id);
		if (entry == null) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND);
		}
		return entry;
	}

}
