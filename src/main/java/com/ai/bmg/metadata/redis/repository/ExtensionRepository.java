/*
 * Caches extension-point beans and per-domain lists of class names in two Redis hashes, storing
 * the objects themselves rather than JSON, so their stored form depends on the value serializer of
 * the helper's template. Bean fields are keyed by extension code and list fields by domain code.
 * The update methods simply re-save, since a hash put replaces the whole field.
 */
package com.ai.bmg.metadata.redis.repository;

import com.ai.bmg.common.extension.bean.SimpleExtensionPointBean;
import com.ai.bmg.metadata.redis.RedisTemplateHelper;

import java.util.List;
import java.util.Set;

import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Repository;

@Repository("ExtensionRedisRepository")
/**
 * 扩展点RedisRepository，所有对扩展点Redis操作都放到该类
 */
public class ExtensionRepository {


    private HashOperations hashOperations;
    /**
     * Hash of extension-point beans keyed by extension code.
     */
    private String keyName = "BMG-EXTENSION";
    /**
     * Hash of class-name lists keyed by domain code.
     */
    private String domainClassListKeyName = "BMG-DOMAIN_CLASS_LIST";


    private RedisTemplate redisTemplate;
    public ExtensionRepository(RedisTemplate redisTemplate) {
        // the injected template is ignored; the shared helper template is used instead
        this.redisTemplate = RedisTemplateHelper.getRedisTemplate();
        hashOperations = this.redisTemplate.opsForHash();
    }

    public void save(SimpleExtensionPointBean extension){
        // The bean's own extension code becomes the field name, so saving again with the same code
        // overwrites it.
        hashOperations.put(keyName,extension.getExtensionCode(),extension);
    }

    public SimpleExtensionPointBean findByExtensionCode(String extensionCode) {
        Object obj = hashOperations.get(keyName,extensionCode);
        if(null!=obj){
            // Cast throws ClassCastException if something other than a SimpleExtensionPointBean
            // was stored under this code.
            return (SimpleExtensionPointBean)obj;
        }
        return null;
    }

    public Set<String> findAllExtesionKey() {
    	// Returns field names only; a missing hash gives an empty set.
    	return hashOperations.keys(keyName);
    }
    
    public void update(SimpleExtensionPointBean extension) {
        save(extension);
    }

    public void delete(String extensionCode){
        hashOperations.delete(keyName,extensionCode);
    }

    public void clean(){
        redisTemplate.delete(keyName);
    }

    
    public void saveDomainClassList(String domainCode,List<String> domainClassList){
    	// Removes any existing list first; the put that follows writes the new list whole, so
    	// lists are replaced, never merged.
    	hashOperations.delete(domainClassListKeyName, domainCode);
    	hashOperations.put(domainClassListKeyName,domainCode,domainClassList);
    }
    

    public List<String> findDomainClassList(String domainCode){
        Object obj = hashOperations.get(domainClassListKeyName,domainCode);
        if(null!=obj){
            // Unchecked cast: element types are not verified here.
            return (List<String>)obj;
        }
        return null;
    }

    public void cleanDomainClassList(){
        // Removes lists for every domain; extension beans are unaffected.
        redisTemplate.delete(domainClassListKeyName);
    }


	public void updateDomainClassList(String domainCode,List<String> domainClassList) {
		saveDomainClassList(domainCode,domainClassList);
		
	}

}
