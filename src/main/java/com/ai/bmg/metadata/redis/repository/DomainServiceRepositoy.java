/*
 * Keeps domain-service and ESB service descriptions as JSON strings in two separate Redis hashes,
 * each field keyed by its code. Save serializes the map with fastjson and overwrites any earlier
 * field, get parses it back into a Map or returns null when absent, and delete removes one field.
 * clean and cleanEsb each remove an entire hash through the template.
 */
package com.ai.bmg.metadata.redis.repository;

import com.ai.bmg.metadata.redis.RedisTemplateHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Repository;

@Repository("DomainServiceRepositoy")
/**
 * 领域服务RedisRepository，所有对领域服务Redis操作都放到该类
 */
public class DomainServiceRepositoy {
	
    private static final Log log = LogFactory.getLog(DomainServiceRepositoy.class);
    private HashOperations hashOperations;
    /**
     * Hash of domain-service JSON, one field per domain-service code.
     */
    private String keyName = "BMG-DOMAINSERVICE";
    /**
     * ESB entries live in their own hash, so either set can be cleared alone.
     */
    private String esbKeyName = "BMG-DOMAINSERVICE-ESB";
    private RedisTemplate  redisTemplate;

    public DomainServiceRepositoy(RedisTemplate redisTemplate) {
        // the injected template is ignored; the shared helper template is used instead
        this.redisTemplate = RedisTemplateHelper.getRedisTemplate();
        hashOperations = this.redisTemplate.opsForHash();
    }
    
    public void saveDomainServiceInfo(String domainServiceCode,Map domainServiceInfo){
    	hashOperations.put(keyName,domainServiceCode,JSON.toJSONString(domainServiceInfo));
    }
    
    public Map getDomainServiceInfo(String domainServiceCode){
        // The String cast holds only for fields written by saveDomainServiceInfo.
        String result = (String) hashOperations.get(keyName, domainServiceCode);
        if (null!=result) {
            return JSONObject.parseObject(result, Map.class);
        }
        return null;
    }
    
    public void delDomainServiceInfo(String domainServiceCode){
    	hashOperations.delete(keyName, domainServiceCode);
    }
    
    public void saveEsbServiceInfo(String esbCode,Map esbServiceInfo){
    	// Same JSON encoding as domain services, but written to the ESB hash.
    	hashOperations.put(esbKeyName,esbCode,JSON.toJSONString(esbServiceInfo));
    }
    
    public Map getEsbServiceInfo(String esbCode){
        // A missing code yields null rather than an empty map.
        String result = (String) hashOperations.get(esbKeyName, esbCode);
        if (null!=result) {
            return JSONObject.parseObject(result, Map.class);
        }
        return null;
    }

    public void delEsbServiceInfo(String esbCode){
    	hashOperations.delete(esbKeyName, esbCode);
    }
    
    public void clean(){
        // Clears domain services only; the ESB hash survives.
        redisTemplate.delete(keyName);
    }
    
    public void cleanEsb(){
        redisTemplate.delete(esbKeyName);
    }

}
