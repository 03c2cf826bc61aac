#!/usr/bin/env bash
# Builds the robot, lays out a Robocode home under target/robocode-home with the robot and the sample robots,
# and plays a battle in the real Robocode 1.9.4.7, printing Robocode's results table.
# usage: ./battle.sh [1v1|melee] [rounds] [window]
#   1v1 (default): app.gun.TeamRobot against sample.SpinBot (OPPONENTS=sample.Fire ./battle.sh picks another)
#   melee: against sample.SpinBot, sample.Walls, sample.Fire, sample.TrackFire and sample.Crazy
#   window: opens the Robocode window instead of -nodisplay (the robot's console has the "Paint" button)
set -euo pipefail
cd "$(dirname "$0")"
mode=${1:-1v1}; rounds=${2:-10}; view=${3:-}
if [ "$mode" = melee ]; then opponents=${OPPONENTS:-sample.SpinBot,sample.Walls,sample.Fire,sample.TrackFire,sample.Crazy}
else opponents=${OPPONENTS:-sample.SpinBot}; fi
mvn -B -q package -DskipTests
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
home=$PWD/target/robocode-home
mkdir -p "$home/robots"
cp -r target/classes/app "$home/robots/"
cp "$(tr ':' '\n' < target/cp.txt | grep robocode.samples)" "$home/robots/"
cat > "$home/battle.battle" <<END
robocode.battleField.width=800
robocode.battleField.height=600
robocode.battle.numRounds=$rounds
robocode.battle.selectedRobots=app.gun.TeamRobot*,$opponents
END
display=-nodisplay; [ "$view" = window ] && display="-tps 30"
cd "$home"
rm -f results.txt
java --add-opens=java.base/sun.net.www.protocol.jar=ALL-UNNAMED --add-opens=java.base/java.lang.reflect=ALL-UNNAMED \
  --add-opens=java.desktop/javax.swing.text=ALL-UNNAMED --add-opens=java.desktop/sun.awt=ALL-UNNAMED \
  -cp "$(cat ../cp.txt)" robocode.Robocode -battle "$home/battle.battle" $display -results "$home/results.txt" > "$home/robocode.log" 2>&1 || true
# Robocode exits 0 when it fails: without this run's table, its log tells why.
if [ -s results.txt ]; then cat results.txt; else cat robocode.log >&2; exit 1; fi
