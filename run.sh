#!/bin/bash
# Starts TQAdmin as a user runs it. Builds the program, copies install/ to the run folder
# target/run the first time, starts the stand-in TQServer there unless one already answers
# on the configured port, then runs tq.TQAdminApp in that folder.
#   ./run.sh          the application
#   ./run.sh applet   the applet, in the applet-host example (examples/AppletHost.java)
set -e
cd "$(dirname "$0")"
mvn -q -B compile dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt
CP="$PWD/target/classes:$(cat target/classpath.txt)"
RUN=target/run
[ -d $RUN ] || cp -r install $RUN
PORT=$(sed -n 's/^UnicastPortNumber *= *//p' $RUN/tq.properties | tr -d '\r ')
PORT=${PORT:-2001}
if [ "$1" = applet ]; then
	mkdir -p target/examples
	javac -nowarn -d target/examples -cp "$CP" examples/AppletHost.java
	CP="$CP:$PWD/target/examples"
fi
cd $RUN
if ! (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null; then
	nohup java -cp "$CP" tqserver.TQServer > tqserver.out 2>&1 &
	for i in $(seq 50); do
		(exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null && break
		sleep 0.2
	done
fi
if [ "$1" = applet ]; then
	exec java -cp "$CP" AppletHost .
fi
exec java -cp "$CP" tq.TQAdminApp
