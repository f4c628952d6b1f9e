/*
 * Stand-in for the product's native NIC library (libGetInterfacesAPI.so) that NAGetAllInterfaces
 * loads: lists this machine's IPv4 interfaces through getifaddrs(), one line each in the form
 * nic_id:<id>;nic_ip:<address>;nic_desc:<description>;nic_name:<name> (on Linux all three are the
 * interface name). The build compiles it with gcc and the JDK's JNI headers.
 */
#include <jni.h>
#include <ifaddrs.h>
#include <netinet/in.h>
#include <arpa/inet.h>
#include <stdio.h>
#include <string.h>

static void appendError(JNIEnv *env, jobject errMsg, const char *text)
{
    jclass cls = (*env)->GetObjectClass(env, errMsg);
    jmethodID append = (*env)->GetMethodID(env, cls, "append", "(Ljava/lang/String;)Ljava/lang/StringBuffer;");
    (*env)->CallObjectMethod(env, errMsg, append, (*env)->NewStringUTF(env, text));
}

JNIEXPORT jobjectArray JNICALL
Java_com_welrizo_installer_util_NAGetAllInterfaces_jni_1GetAllInterfacesAPI(JNIEnv *env, jobject self, jobject errMsg)
{
    struct ifaddrs *list, *ifa;
    char ip[INET_ADDRSTRLEN], line[512];
    jsize count = 0, i = 0;
    jobjectArray result;

    if (getifaddrs(&list) != 0) {
        appendError(env, errMsg, "getifaddrs failed");
        return NULL;
    }
    for (ifa = list; ifa != NULL; ifa = ifa->ifa_next) {
        if (ifa->ifa_addr != NULL && ifa->ifa_addr->sa_family == AF_INET) {
            count++;
        }
    }
    result = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (ifa = list; ifa != NULL && result != NULL; ifa = ifa->ifa_next) {
        if (ifa->ifa_addr != NULL && ifa->ifa_addr->sa_family == AF_INET) {
            inet_ntop(AF_INET, &((struct sockaddr_in *) ifa->ifa_addr)->sin_addr, ip, sizeof(ip));
            snprintf(line, sizeof(line), "nic_id:%s;nic_ip:%s;nic_desc:%s;nic_name:%s",
                     ifa->ifa_name, ip, ifa->ifa_name, ifa->ifa_name);
            (*env)->SetObjectArrayElement(env, result, i++, (*env)->NewStringUTF(env, line));
        }
    }
    freeifaddrs(list);
    return result;
}
