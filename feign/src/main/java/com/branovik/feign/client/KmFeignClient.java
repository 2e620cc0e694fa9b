/*
 * Declares a Spring Cloud OpenFeign client for a remote service whose name comes from the
 * eip.feignClient.km property, or eip-km when unset. The remote service handles file, library,
 * folder, template and office-document operations, plus system properties and role rights. Spring
 * builds a proxy from the interface, and each annotated method becomes an HTTP call. That call
 * takes its path, method and parameters from the Spring MVC annotations. FeignConfig and the
 * contextId shape this client's own Feign context. KmFeignClientFallbackFactory is registered as
 * the source of fallback behaviour, and primary = false keeps the proxy from being marked as the
 * primary bean of this type.
 */
package com.branovik.feign.client;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.conf.FeignConfig;
import com.branovik.base.model.CommonResult;
import com.branovik.feign.Dto.FileQueryDto;
import com.branovik.feign.fallback.KmFeignClientFallbackFactory;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * <pre>
 * Description: 知识文库服务接口
 * </pre>
 *
 */
@FeignClient(name = "${eip.feignClient.km:eip-km}", contextId = "eip-km",
		fallbackFactory = KmFeignClientFallbackFactory.class,
		configuration = FeignConfig.class,primary = false)
public interface KmFeignClient {

    /**
     * Sends a POST with no parameters or body and decodes the response into a string-to-string
     * map.
     */
    @RequestMapping(value = "/sys/sysRoleAuth/v1/getUserRightMapString", method = RequestMethod.POST)
    HashMap<String, String> getUserRightMapString();

    /**
     * The three values travel as required query parameters of a GET. The produces setting becomes
     * the Accept header of the outgoing request, and with a void return the response body is
     * discarded.
     */
    @RequestMapping(value = "/sys/sysProperties/v1/setDeleteSetting", method = RequestMethod.GET, produces = {"application/json; charset=utf-8"})
    void setDeleteSetting(@RequestParam(value = "value") String value, @RequestParam(value = "alias") String alias,
                          @RequestParam(value = "name") String name);
    /**
     * 根据别名获取value
     */
    @RequestMapping(value = "/sys/sysProperties/v1/getByAlias", method = RequestMethod.GET, produces = {"application/json; charset=utf-8"})
    String getByAlias(@RequestParam(value = "alias") String alias, @RequestParam(value = "defaultValue") String defaultValue);


    /**
     * 查询文件数据
     */
    @PostMapping("/km/file/v1/queryFile")
    @ApiOperation(value = "查询文件数据", httpMethod = "POST", notes = "查询文件数据")
    FileQueryDto queryFile(@ApiParam(name = "fileId", value = "文件id", required = true) @RequestParam(value = "fileId") String fileId,
                          @ApiParam(name = "source", value = "文件来源") @RequestParam(value = "source") String source);

    /**
     * 创建文库
     */
    @PostMapping("/km/file/v1/createLibrary")
    CommonResult<String> createLibrary(@ApiParam(name = "filename", value = "文件拥有者参数") @RequestParam(value = "filename") String filename,
                                       @ApiParam(name = "foderId", value = "文件") @RequestParam(value = "forderId") String forderId,
                                       @ApiParam(name = "rootType", value = "根文件夹类型（企业文库，共享文库，我的文库）") @RequestParam(value = "rootType") String rootType,
                                       @ApiParam(name = "id", value = "主键id") @RequestParam(value = "id", required = false) String id);


    /**
     * 获取文件路径
     */
    @GetMapping("/km/file/v1/getFilePath")
    @ApiOperation(value = "获取文件路径", httpMethod = "POST", notes = "获取文件路径")
    String getFilePath(@ApiParam(name = "id", value = "文件id") @RequestParam(value = "id") String id);


    /**
     * The ObjectNode is serialized as the JSON request body. The reply is decoded into
     * CommonResult<String>, so callers unwrap the result rather than getting a bare string.
     */
    @PostMapping("/kmTemplate/v1/save")
    @ApiOperation(value = "保存模板表数据", httpMethod = "POST", notes = "保存模板表数据")
    CommonResult<String> save(@RequestBody ObjectNode data);

    @GetMapping("/office/v1/createHistory")
    @ApiOperation(value = "初始历史记录创建", httpMethod = "POST", notes = "初始历史记录创建")
    void createHistory(@RequestParam(value = "fileId") String fileId,
                              @RequestParam(value = "source", required = false, defaultValue = "template") String source);

    /**
     * The file content goes as the body of a POST, not as a request parameter. The source
     * parameter may be left out, and the declared default is "template".
     */
    @PostMapping("/office/v1/createFileWithStream")
    @ApiOperation(value = "文件创建", httpMethod = "POST", notes = "文件创建")
    void createFileWithStream(@RequestParam(value = "fileId") String fileId,
                          @RequestParam(value = "source", required = false, defaultValue = "template") String source,
                          @RequestBody byte[] bytes);

    /**
     * The file is sent as the part named "file" of a multipart/form-data request. The header
     * attribute fixes that content type, and the raw response body comes back as a String.
     */
    @PostMapping(value = "/office/v1/upload", headers = {"content-type=multipart/form-data"})
    String upload(@RequestPart(value = "file") MultipartFile file);


    /**
     * The response is decoded into an untyped JsonNode tree rather than a model class, so callers
     * read category fields by name.
     */
    @GetMapping("/kmTemplateCategory/v1/{id}")
    @ApiOperation(value = "根据id获取分类数据详情", httpMethod = "GET", notes = "根据id获取分类数据详情")
    JsonNode getCategoryDetails(@ApiParam(name = "id", value = "业务对象主键", required = true) @RequestParam(value = "id",required = true) String id);

    /**
     * 判断是否有模板的使用权限
     */
    @GetMapping("/kmTemplate/v1/hasTemplateAuth")
    @ApiOperation(value = "模板批量使用", httpMethod = "GET", notes = "模板批量使用")
    boolean hasTemplateAuth(@ApiParam(name = "id", value = "模板表id") @RequestParam(value = "id") String id);



    /**
     * 生成模板缩略图
     */
    @GetMapping("/kmTemplate/v1/createTemplateThumbnail")
    @ApiOperation(value = "创建", httpMethod = "GET", notes = "模板批量使用")
    void createTemplateThumbnail(@ApiParam(name = "id", value = "模板表id") @RequestParam(value = "id") String id);


    /**
     * Uses the same request shape as the template save, with an ObjectNode JSON body and a
     * CommonResult<String> reply, but targets the folder endpoint.
     */
    @PostMapping("/km/folder/v1/save")
    @ApiOperation(value = "保存文件夹目录数据", httpMethod = "POST", notes = "保存文件夹目录数据")
    CommonResult<String> saveFolder(@RequestBody ObjectNode data);

    /**
     * 查询文件历史版本
     */
    @GetMapping(path = "/office/v1/queryHistory" )
    String queryHistory(@RequestParam(value = "fileId") String fileId,
                               @RequestParam(value = "source",required = false,defaultValue = "template") String source);


    /**
     * Sends a PUT with the map serialized as the JSON body, so keys must match the field names the
     * remote endpoint reads.
     */
    @PutMapping("/kmTemplate/v1/update")
    @ApiOperation("更新模板")
    CommonResult<String>  updateTemplate(@ApiParam(name = "model", value = "实体信息") @RequestBody Map<String, Object> model);




    /**
     * The map has no Spring parameter annotation, so Feign's Spring contract uses it as the
     * request body of the PUT.
     */
    @PutMapping("/km/file/v1/")
    @ApiOperation("更新文库数据")
    CommonResult<String> updateLibrary(@ApiParam(name = "model", value = "实体信息") Map<String, Object> model);


    /**
     * 检查权限
     */
    @GetMapping("/km/file/v1/checkPermission")
    @ApiOperation(value = "检查权限", httpMethod = "GET", notes = "检查权限")
    boolean checkLibraryPermission(@ApiParam(name = "id", value = "文件id集合用逗号‘，’隔开") @RequestParam("ids") String ids,
                                   @ApiParam(name = "id", value = "文件id集合用逗号‘，’隔开") @RequestParam("level") Integer level);
}
