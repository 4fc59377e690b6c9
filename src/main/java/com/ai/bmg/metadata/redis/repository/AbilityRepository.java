/*
 * Stores ability records as JSON strings in one Redis hash keyed by ability code, and run-control
 * status strings in a second hash keyed by scenario, tenant and channel codes. Both hashes go
 * through the HashOperations taken once in the constructor, while the clean methods delete a whole
 * hash through the template itself. Reads return null when the field is absent.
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

@Repository("AbilityRepository")
/**
 * 能力RedisRepository，所有对能力Redis操作都放到该类
 */
public class AbilityRepository {

    private static final Log log = LogFactory.getLog(AbilityRepository.class);
    private HashOperations hashOperations;
    /**
     * Redis hash that holds one JSON string per ability code.
     */
    private String keyName = "BMG-ABILITY";
    /**
     * Separate hash for run-control statuses, so clearing abilities leaves these in place.
     */
    private String abiRunControlKeyName = "BMG-ABILITY-RUNCONTROL";
    private RedisTemplate redisTemplate;

    public AbilityRepository(RedisTemplate redisTemplate) {
        // the injected template is ignored; the shared helper template is used instead
        this.redisTemplate = RedisTemplateHelper.getRedisTemplate();
        hashOperations = this.redisTemplate.opsForHash();
    }


    public void saveAbilityInfo(String abilityCode, Map abilityInfo) {
        // Serializes the map with fastjson; a put on an existing code replaces the earlier JSON
        // entirely.
        hashOperations.put(keyName,abilityCode,JSON.toJSONString(abilityInfo));
    }


    public Map getAbilityInfo(String abilityCode){
        // The String cast relies on the field having been written by saveAbilityInfo.
        String result = (String) hashOperations.get(keyName, abilityCode);
        if (null!=result){
            return JSONObject.parseObject(result, Map.class);
        }

        return null;
    }

    public void deleteAbility(String abilityCode) {
        hashOperations.delete(keyName, abilityCode);
    }

    public void saveAbiRunControlInfo(String scenarioCode, String tenantCode,
			String channelCode, String abiRunControlStatus) {
		
    	// Composite field name, e.g. "S1","T1","C1" gives "S1^T1^C1"; a null part becomes the text
    	// "null" through concatenation.
    	String abiRunControlCode = scenarioCode+"^"+tenantCode+"^"+channelCode;
		hashOperations.put(abiRunControlKeyName,abiRunControlCode,abiRunControlStatus);
	
	}

	public String getAbiRunControlInfo(String scenarioCode, String tenantCode,
			String channelCode) {
		
		// Must be built exactly as in saveAbiRunControlInfo, or the lookup misses and returns
		// null.
		String abiRunControlCode = scenarioCode+"^"+tenantCode+"^"+channelCode;
        return (String) hashOperations.get(abiRunControlKeyName, abiRunControlCode);
	}


	public void delAbiRunControlInfo(String scenarioCode, String tenantCode,
			String channelCode) {
		String abiRunControlCode = scenarioCode+"^"+tenantCode+"^"+channelCode;
		hashOperations.delete(abiRunControlKeyName, abiRunControlCode);
	}
	

    public void clean(){
        // Drops every ability at once; the run-control hash is untouched.
        redisTemplate.delete(keyName);
    }

	public void cleanAbiRunControl() {
		redisTemplate.delete(abiRunControlKeyName);
		
	}
}
