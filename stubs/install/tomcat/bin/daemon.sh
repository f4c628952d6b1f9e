#!/bin/bash
# Stand-in for the management console's Tomcat daemon.sh: "start|stop" runs or ends the process
# Tomcat, through the WelrizoAdmin stand-in.
[ "$1" = start ] && flag=-r || flag=-s
exec "$(dirname "$0")/../../WelrizoAdmin" Tomcat $flag
