#!/usr/bin/env python3
# Makes the bundled template, album and theme assets (src/main/assets/Templates) and the folders the stand-in
# server zips for the downloadable ones (stubs/server/data/<host>/dl/...), with the file names the adapters name:
# music as short sine tracks, scene videos as one tiny clip, scene JSON as {}. Run from the repository root.
import os, shutil, subprocess, zlib, struct

def sh(*a):
    subprocess.run(a, check=True)

def tone(path, hz):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    sh('ffmpeg', '-v', 'error', '-y', '-f', 'lavfi', '-i', 'sine=frequency=%d:duration=3:sample_rate=16000' % hz,
       '-ac', '1', '-b:a', '16k', path)

CLIP = '/tmp/template_scene_clip.mp4'
sh('ffmpeg', '-v', 'error', '-y', '-f', 'lavfi', '-i', 'color=c=#3366cc:s=64x64:d=1:r=10', '-c:v', 'libx264',
   '-crf', '45', '-pix_fmt', 'yuv420p', '-movflags', '+faststart', CLIP)

def png(path):
    raw = b''.join(b'\x00' + b'\x80\x80\x80' * 16 for _ in range(16))
    c = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + c(b'IHDR', struct.pack('>IIBBBBB', 16, 16, 8, 2, 0, 0, 0))
                           + c(b'IDAT', zlib.compress(raw, 9)) + c(b'IEND', b''))

hz = [330]
def folder(path, music, scene):
    os.makedirs(path, exist_ok=True)
    if music:
        hz[0] += 37
        tone(os.path.join(path, music), hz[0])
    for name in scene:
        target = os.path.join(path, name)
        if name.endswith('.mp4'):
            shutil.copy(CLIP, target)
        elif name.endswith('.json'):
            open(target, 'w').write('{}\n')
        elif name.endswith('.png'):
            png(target)

A = 'src/main/assets/Templates'
folder(A + '/PIP/101', 'pip_bubble_music.mp3', ['PIP_bubble_mask.mp4', 'PIP_bubble.mp4', 'bubble_action.json'])
folder(A + '/PIP/106', 'pip_crystal_music.mp3', ['pip_crystal_mask.mp4', 'pip_crystal.mp4'])
folder(A + '/MV/1016', 'mv_str_music.mp3', [])
folder(A + '/MV/1014', 'mv_str_music.mp3', [])
folder(A + '/MV/05', None, ['StarConfig.json', 'Star.mp4', 'Star.json'])
folder(A + '/MV/03', 'Cutie.mp3', ['CutieConfig.json', 'Cutie.mp4'])

PIP = 'stubs/server/data/cdn.example/dl'
for zipname, name, extra in [('pip_104_3', 'necklace', ['necklace_action.json']),
                             ('pip_105_2', 'hand', ['pip_hand_action1.json', 'pip_hand_action2.json']),
                             ('pip_107_3', 'brush', ['pip_brush_action.json', 'lookup_bw.png']),
                             ('pip_108_2', 'memory', ['memory_action.json']),
                             ('pip_113', 'finger', ['finger_action.json']),
                             ('pip_102', 'diamond', ['diamond_action.json']),
                             ('pip_112_3', 'album', []),
                             ('pip_109_3', 'cullet', ['cullet_action.json']),
                             ('pip_111', 'fan', ['fan_action.json']),
                             ('pip_103', 'bottle', ['bottle_action.json'])]:
    folder(PIP + '/' + zipname, 'pip_%s_music.mp3' % name, ['pip_%s_mask.mp4' % name, 'pip_%s.mp4' % name] + extra)

MV = 'stubs/server/data/cdn.dl.example/dl/kuvi'
for zipname in ['mv_1009_9', 'mv_1008_10', 'mv_1011_10', 'mv_1017_7', 'mv_1012_9', 'mv_1013_9']:
    folder(MV + '/' + zipname, 'mv_str_music.mp3', [])
# Albums whose zips the themes Star, Fashion and Samba download too.
folder(MV + '/pub_1016_2', 'mv_str_music.mp3', ['StarConfig.json', 'Star.mp4', 'Star.json'])
folder(MV + '/pub_1010_3', 'mv_str_music.mp3', ['FashionConfig.json', 'Fashion.mp4'])
folder(MV + '/pub_1015_2', 'mv_str_music.mp3', ['SambaConfig.json', 'Samba.mp4', 'Samba.json'])

TH = 'stubs/server/data/cdn.example/dl/kuvi'
for zipname, name, three in [('vid_04_4', 'OldFilm', True), ('vid_10_4', 'Lace', False), ('vid_06_5', 'Relax', True),
                             ('vid_01_5', 'Elegance', True), ('vid_09_5', 'Sunday', True), ('vid_02_5', 'Party', True),
                             ('vid_03_3', 'Cutie', False)]:
    folder(TH + '/' + zipname, name + '.mp3', [name + 'Config.json', name + '.mp4'] + ([name + '.json'] if three else []))
