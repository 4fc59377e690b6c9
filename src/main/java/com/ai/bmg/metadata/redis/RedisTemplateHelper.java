/*
 * Lazily builds one process-wide RedisTemplate over a standalone Jedis connection and returns that
 * same instance on every call. The getter is synchronized so concurrent first calls cannot build
 * two factories. A non-numeric port property falls back to 6379 through Integer.getInteger.
 */
package com.ai.bmg.metadata.redis;

import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * 共享的RedisTemplate，连接系统属性 bmg.redis.host / bmg.redis.port 指定的Redis（默认 localhost:6379）
 */
public class RedisTemplateHelper {

    private static RedisTemplate redisTemplate;

    public static synchronized RedisTemplate getRedisTemplate() {
        if (null == redisTemplate) {
            JedisConnectionFactory factory = new JedisConnectionFactory(new RedisStandaloneConfiguration(
                    System.getProperty("bmg.redis.host", "localhost"), Integer.getInteger("bmg.redis.port", 6379)));
            // Both objects are created outside a Spring container, so afterPropertiesSet is called
            // by hand to initialize them before use.
            factory.afterPropertiesSet();
            RedisTemplate template = new RedisTemplate();
            template.setConnectionFactory(factory);
            template.afterPropertiesSet();
            // Published only after full setup, so later callers never see a half-built template.
            redisTemplate = template;
        }
        return redisTemplate;
    }
}
