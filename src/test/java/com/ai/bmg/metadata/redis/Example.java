/*
 * Builds a Spring context the way a calling application would, with the helper's shared
 * RedisTemplate registered as a bean and the repository package scanned. The main method then
 * writes one sample of each kind of metadata and prints what each lookup returns. The test class
 * reuses the same context builder, so both run against the same Redis.
 */
package com.ai.bmg.metadata.redis;

import com.ai.bmg.common.extension.bean.SimpleExtensionPointBean;
import com.ai.bmg.metadata.redis.repository.AbilityRepository;
import com.ai.bmg.metadata.redis.repository.DomainServiceRepositoy;
import com.ai.bmg.metadata.redis.repository.ExtensionRepository;

import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * 示例：如调用方应用一样由Spring上下文创建三个Repository，存入元数据后从Redis读回并打印
 */
public class Example {

    /**
     * Order matters: beans must be registered and the package scanned before refresh, which is
     * what instantiates them.
     */
    public static AnnotationConfigApplicationContext context() {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        // A supplier rather than an instance, so the context's RedisTemplate bean is the helper's
        // singleton and any scanned bean asking for a RedisTemplate gets that shared connection.
        context.registerBean(RedisTemplate.class, RedisTemplateHelper::getRedisTemplate);
        context.scan("com.ai.bmg.metadata.redis.repository");
        context.refresh();
        return context;
    }

    public static void main(String[] args) {
        AnnotationConfigApplicationContext context = context();
        AbilityRepository abilities = context.getBean(AbilityRepository.class);
        DomainServiceRepositoy domainServices = context.getBean(DomainServiceRepositoy.class);
        ExtensionRepository extensions = context.getBean(ExtensionRepository.class);

        abilities.saveAbilityInfo("ABI-ORDER", Map.of("abilityName", "下单"));
        // The run-control value is addressed by scenario, tenant and channel together, and reading
        // it back needs all three codes.
        abilities.saveAbiRunControlInfo("SCENE-1", "TENANT-1", "CHANNEL-1", "RUNNING");
        domainServices.saveDomainServiceInfo("DS-ORDER", Map.of("serviceName", "createOrder"));
        domainServices.saveEsbServiceInfo("ESB-ORDER", Map.of("esbName", "orderEsb"));
        SimpleExtensionPointBean extension = new SimpleExtensionPointBean();
        extension.setExtensionCode("EXT-DISCOUNT");
        extensions.save(extension);
        extensions.saveDomainClassList("DOMAIN-ORDER", List.of("com.ai.Order", "com.ai.OrderItem"));

        System.out.println("ability ABI-ORDER: " + abilities.getAbilityInfo("ABI-ORDER"));
        System.out.println("run control SCENE-1^TENANT-1^CHANNEL-1: "
                + abilities.getAbiRunControlInfo("SCENE-1", "TENANT-1", "CHANNEL-1"));
        System.out.println("domain service DS-ORDER: " + domainServices.getDomainServiceInfo("DS-ORDER"));
        System.out.println("esb service ESB-ORDER: " + domainServices.getEsbServiceInfo("ESB-ORDER"));
        // The result is dereferenced directly, so this line depends on the save above having
        // reached Redis.
        System.out.println("extension EXT-DISCOUNT: " + extensions.findByExtensionCode("EXT-DISCOUNT").getExtensionCode());
        System.out.println("extension codes: " + extensions.findAllExtesionKey());
        System.out.println("domain classes DOMAIN-ORDER: " + extensions.findDomainClassList("DOMAIN-ORDER"));
        // Closing ends the context, but the helper's static template stays alive for the rest of
        // the process.
        context.close();
    }
}
